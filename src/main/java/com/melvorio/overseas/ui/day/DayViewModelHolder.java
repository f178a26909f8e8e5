/*
 * Keeps DayViewModel's fully qualified class name as a string, beside a package-private static
 * DayViewModel field.
 */
package com.melvorio.overseas.ui.day;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.m;

@e_2
@j_2
public final class DayViewModelHolder {
  public static String viewModelClassName = "com.melvorio.overseas.ui.day.DayViewModel";

  @m
  static DayViewModel viewModel;
}
