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

import z4.d_2;
import z4.f;

@k4.a_2(topLevelClass = SearchViewModel.class)
public final class SearchViewModelModule {
  private SearchViewModelModule() {
  }

  /**
   * Binds {@link SearchViewModel} into the Hilt view model map.
   */
  @Module
  @InstallIn(c4.f.class)
  public abstract static class SearchViewModelBindsModule {
    private SearchViewModelBindsModule() {
    }

    @Binds
    @d_2
    @f(SearchViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(SearchViewModel SearchViewModel);
  }

  /**
   * Adds {@link SearchViewModel} to the Hilt view model key set.
   */
  @Module
  @InstallIn(c4.b.class)
  public static final class HiltViewModelFlagModule {
    private HiltViewModelFlagModule() {
    }

    @Provides
    @d_2
    @f(SearchViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean isSearchViewModelEnabled() {
      // Constant true, so this flag never switches the view model off.
      return true;
    }
  }
}
