/*
 * Groups two nested Dagger modules for DayViewModel, each tagging its single method with
 * DayViewModel.class; none of these classes can be instantiated, since every constructor is
 * private.
 */
package com.melvorio.overseas.ui.day;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.Provides;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = DayViewModel.class
)
public final class DayViewModelModule {
  private DayViewModelModule() {}

  /**
   * Provides the key entry for {@link DayViewModel}.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class DayViewModelKeyModule {
    private DayViewModelKeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(DayViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // Constant true; DayViewModelKeySetProvider returns this same value from both isKeyEnabled
      // and get.
      return true;
    }
  }

  /**
   * Binds {@link DayViewModel} as a {@link ViewModel}.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class DayViewModelBindingModule {
    private DayViewModelBindingModule() {}

    @dagger.Binds
    @IntoMap
    @LazyClassKey(DayViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindViewModel(DayViewModel dayViewModel);
  }
}
