/*
 * Groups two nested Dagger modules for DayViewModel, each tagging its single method with
 * DayViewModel.class; none of these classes can be instantiated, since every constructor is
 * private.
 */
package com.melvorio.overseas.ui.day;

import androidx.lifecycle.ViewModel;

import dagger.h_2;
import dagger.hilt.e_2;
import dagger.i_2;

import z4.d_2;
import z4.f;

@k4.a_2(
    topLevelClass = DayViewModel.class
)
public final class DayViewModelModule {
  private DayViewModelModule() {}

  /**
   * Provides the key entry for {@link DayViewModel}.
   */
  @h_2
  @e_2(c4.b.class)
  public static final class DayViewModelKeyModule {
    private DayViewModelKeyModule() {}

    @i_2
    @d_2
    @f(DayViewModel.class)
    @dagger.hilt.android.internal.lifecycle.e_2.a_2
    public static boolean provideEnabled() {
      // Constant true; DayViewModelKeySetProvider returns this same value from both isKeyEnabled
      // and get.
      return true;
    }
  }

  /**
   * Binds {@link DayViewModel} as a {@link ViewModel}.
   */
  @h_2
  @e_2(c4.f.class)
  public abstract static class DayViewModelBindingModule {
    private DayViewModelBindingModule() {}

    @dagger.a_2
    @d_2
    @f(DayViewModel.class)
    @dagger.hilt.android.internal.lifecycle.e_2
    public abstract ViewModel bindViewModel(DayViewModel dayViewModel);
  }
}
