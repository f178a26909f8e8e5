/*
 * Holds HomeViewModel's fully qualified class name as a string, together with a field of that type
 * marked with @KeepFieldType.
 */
package com.melvorio.overseas.ui.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class HomeViewModelMapKeys {
  @KeepFieldType
  static HomeViewModel viewModel;

  public static String modelClassName = "com.melvorio.overseas.ui.home.HomeViewModel";
}
