/*
 * Stores the DayViewModel class name as a mutable static string, plus a package-private static
 * DayViewModel field.
 */
package com.melvorio.overseas.ui.day;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class DayViewModelHolderAlt {
  public static String viewModelClassName = "com.melvorio.overseas.ui.day.DayViewModel";

  @KeepFieldType
  static DayViewModel viewModel;
}
