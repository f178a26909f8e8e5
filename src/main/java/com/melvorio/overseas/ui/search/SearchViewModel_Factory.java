/*
 * Builds a SearchViewModel from a Gone dependency. get asks the provider for a Gone on every call
 * and passes it to newInstance, so every get returns a new view model.
 */
package com.melvorio.overseas.ui.search;

import com.melvorio.overseas.network.Gone;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<Gone> goneProvider;

  private SearchViewModel_Factory(Provider<Gone> goneProvider) {
    this.goneProvider = goneProvider;
  }

  @Override
  public SearchViewModel get() {
    return newInstance(goneProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<Gone> goneProvider) {
    return new SearchViewModel_Factory(goneProvider);
  }

  /**
   * Usable without a factory instance when a Gone is already available.
   */
  public static SearchViewModel newInstance(Gone gone) {
    return new SearchViewModel(gone);
  }
}
