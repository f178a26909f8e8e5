/*
 * Builds a new DayViewModel on every get call from whatever goneProvider.get returns at that
 * moment; create wraps a provider, while newInstance builds directly from a Gone.
 */
package com.melvorio.overseas.ui.day;

import com.melvorio.overseas.network.Gone;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.s_2;

@e_2
@dagger.internal.v_2
@dagger.internal.w_2
public final class DayViewModelFactory implements h_2<DayViewModel> {
  private final s_2<Gone> goneProvider;

  /**
   * Private, so instances come only from create.
   */
  private DayViewModelFactory(s_2<Gone> goneProvider) {
    this.goneProvider = goneProvider;
  }

  @Override
  public DayViewModel get() {
    return newInstance(goneProvider.get());
  }

  public static DayViewModelFactory create(s_2<Gone> goneProvider) {
    return new DayViewModelFactory(goneProvider);
  }

  public static DayViewModel newInstance(Gone gone) {
    return new DayViewModel(gone);
  }
}
