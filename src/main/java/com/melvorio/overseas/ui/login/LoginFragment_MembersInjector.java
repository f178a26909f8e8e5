/*
 * Fills LoginFragment's injected members for Dagger. injectMembers takes one Gone from
 * goneProvider and assigns it straight into the fragment's gone field through injectGone. Because
 * this is a direct field write from the same package, the field cannot be private. The static
 * injectGone also serves callers that already hold a Gone.
 */
package com.melvorio.overseas.ui.login;

import com.melvorio.overseas.network.Gone;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<Gone> goneProvider;

  private LoginFragment_MembersInjector(Provider<Gone> goneProvider) {
    this.goneProvider = goneProvider;
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectGone(instance, goneProvider.get());
  }

  public static MembersInjector<LoginFragment> create(Provider<Gone> goneProvider) {
    return new LoginFragment_MembersInjector(goneProvider);
  }

  @InjectedFieldSignature("com.melvorio.overseas.ui.login.LoginFragment.gone")
  public static void injectGone(LoginFragment instance, Gone gone) {
    instance.gone = gone;
  }
}
