/*
 * Singleton whose static isKeyEnabled and instance get both return
 * DayViewModelKeyModule.provideEnabled, which is always true.
 */
package com.melvorio.overseas.ui.day;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@dagger.internal.QualifierMetadata(
    "dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"
)
@dagger.internal.ScopeMetadata
public final class DayViewModelKeySetProvider implements Factory<Boolean> {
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
