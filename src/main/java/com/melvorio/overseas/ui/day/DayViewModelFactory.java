/*
 * Builds a new DayViewModel on every get call from whatever goneProvider.get returns at that
 * moment; create wraps a provider, while newInstance builds directly from a Gone.
 */
package com.melvorio.overseas.ui.day;

import com.melvorio.overseas.network.Gone;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;

@DaggerGenerated
@dagger.internal.QualifierMetadata
@dagger.internal.ScopeMetadata
public final class DayViewModelFactory implements Factory<DayViewModel> {
  private final Provider<Gone> goneProvider;

  /**
   * Private, so instances come only from create.
   */
  private DayViewModelFactory(Provider<Gone> goneProvider) {
    this.goneProvider = goneProvider;
  }

  @Override
  public DayViewModel get() {
    return newInstance(goneProvider.get());
  }

  public static DayViewModelFactory create(Provider<Gone> goneProvider) {
    return new DayViewModelFactory(goneProvider);
  }

  public static DayViewModel newInstance(Gone gone) {
    return new DayViewModel(gone);
  }
}
