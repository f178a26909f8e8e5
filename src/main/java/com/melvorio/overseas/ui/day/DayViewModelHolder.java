/*
 * Keeps DayViewModel's fully qualified class name as a string, beside a package-private static
 * DayViewModel field.
 */
package com.melvorio.overseas.ui.day;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class DayViewModelHolder {
  public static String viewModelClassName = "com.melvorio.overseas.ui.day.DayViewModel";

  @KeepFieldType
  static DayViewModel viewModel;
}
