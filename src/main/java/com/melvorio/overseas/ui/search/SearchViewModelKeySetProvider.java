/*
 * Supplies the key-set flag for SearchViewModel as a Dagger factory whose get delegates to the
 * flag module, so it always yields true. One shared, stateless instance is created lazily through
 * the holder class.
 */
package com.melvorio.overseas.ui.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class SearchViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isKeySetEnabled();
  }

  private static final class InstanceHolder {
    static final SearchViewModelKeySetProvider INSTANCE = new SearchViewModelKeySetProvider();
  }

  public static boolean isKeySetEnabled() {
    return SearchViewModelModule.HiltViewModelFlagModule.isSearchViewModelEnabled();
  }

  public static SearchViewModelKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }
}
