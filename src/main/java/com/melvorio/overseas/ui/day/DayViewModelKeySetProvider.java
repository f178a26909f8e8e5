/*
 * Singleton whose static isKeyEnabled and instance get both return
 * DayViewModelKeyModule.provideEnabled, which is always true.
 */
package com.melvorio.overseas.ui.day;

import dagger.internal.e_2;
import dagger.internal.h_2;

@e_2
@dagger.internal.v_2(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@dagger.internal.w_2
public final class DayViewModelKeySetProvider implements h_2<Boolean> {
  public static boolean isKeyEnabled() {
    return DayViewModelModule.DayViewModelKeyModule.provideEnabled();
  }

  /**
   * Lazy holder: the single instance is created when getInstance first touches this class, and
   * class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final DayViewModelKeySetProvider INSTANCE = new DayViewModelKeySetProvider();
  }

  public static DayViewModelKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public Boolean get() {
    return isKeyEnabled();
  }
}
