/*
 * Registers HomeViewModel with Hilt's view model lookup through two modules under the same lazy
 * class key. One binds the view model into the map in the view-model component; the other adds a
 * key-set entry in the activity-retained component.
 */
package com.melvorio.overseas.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = HomeViewModel.class)
public final class HomeViewModelModule {
  private HomeViewModelModule() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class HomeViewModelBindingModule {
    private HomeViewModelBindingModule() {
    }

    @Binds
    @LazyClassKey(HomeViewModel.class)
    @HiltViewModelMap
    @IntoMap
    public abstract ViewModel bindViewModel(HomeViewModel homeViewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class HomeViewModelKeySetModule {
    private HomeViewModelKeySetModule() {
    }

    @Provides
    @LazyClassKey(HomeViewModel.class)
    @HiltViewModelMap.KeySet
    @IntoMap
    public static boolean provideHasKey() {
      // The value is only a presence marker; the entry's key is what records HomeViewModel in the
      // key set.
      return true;
    }
  }
}
