/*
 * Builds LoginViewModel instances for Dagger. get() asks goneProvider for a Gone on every call and
 * passes it to newInstance, so each call yields a new view model. create only wraps the provider,
 * and newInstance lets callers build one from a Gone they already hold.
 */
package com.melvorio.overseas.ui.login;

import com.melvorio.overseas.network.Gone;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Gone> goneProvider;

  private LoginViewModel_Factory(Provider<Gone> goneProvider) {
    this.goneProvider = goneProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(goneProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<Gone> goneProvider) {
    return new LoginViewModel_Factory(goneProvider);
  }

  public static LoginViewModel newInstance(Gone gone) {
    return new LoginViewModel(gone);
  }
}
