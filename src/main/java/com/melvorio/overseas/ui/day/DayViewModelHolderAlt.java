/*
 * Stores the DayViewModel class name as a mutable static string, plus a package-private static
 * DayViewModel field.
 */
package com.melvorio.overseas.ui.day;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.m;

@e_2
@j_2
public final class DayViewModelHolderAlt {
  public static String viewModelClassName = "com.melvorio.overseas.ui.day.DayViewModel";

  @m
  static DayViewModel viewModel;
}
