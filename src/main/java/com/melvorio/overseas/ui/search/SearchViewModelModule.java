/*
 * Registers SearchViewModel with Hilt's view model support in two halves. One nested module binds
 * the class into the view model map, and the other marks it present in the key set. The outer
 * class only groups them and cannot be instantiated, since its constructor is private.
 */
package com.melvorio.overseas.ui.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = SearchViewModel.class)
public final class SearchViewModelModule {
  private SearchViewModelModule() {
  }

  /**
   * Binds {@link SearchViewModel} into the Hilt view model map.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class SearchViewModelBindsModule {
    private SearchViewModelBindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(SearchViewModel SearchViewModel);
  }

  /**
   * Adds {@link SearchViewModel} to the Hilt view model key set.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class HiltViewModelFlagModule {
    private HiltViewModelFlagModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean isSearchViewModelEnabled() {
      // Constant true, so this flag never switches the view model off.
      return true;
    }
  }
}
