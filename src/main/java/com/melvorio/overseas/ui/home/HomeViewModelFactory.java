/*
 * Creates HomeViewModel instances: get() asks the stored provider for a Gone and hands it to
 * newInstance.
 */
package com.melvorio.overseas.ui.home;

import com.melvorio.overseas.network.Gone;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HomeViewModelFactory implements Factory<HomeViewModel> {
  private final Provider<Gone> goneProvider;

  private HomeViewModelFactory(Provider<Gone> goneProvider) {
    this.goneProvider = goneProvider;
  }

  @Override
  public HomeViewModel get() {
    // A new view model is built on every call; any reuse of the Gone depends on the provider.
    return newInstance(goneProvider.get());
  }

  public static HomeViewModelFactory create(Provider<Gone> goneProvider) {
    return new HomeViewModelFactory(goneProvider);
  }

  public static HomeViewModel newInstance(Gone gone) {
    // Static so other code can build the view model directly from a Gone it already has.
    return new HomeViewModel(gone);
  }
}
