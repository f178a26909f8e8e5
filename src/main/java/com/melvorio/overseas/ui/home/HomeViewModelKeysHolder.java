/*
 * Keeps HomeViewModel's fully qualified name as a string next to a field of that type marked with
 * @KeepFieldType.
 */
package com.melvorio.overseas.ui.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class HomeViewModelKeysHolder {
  @KeepFieldType
  static HomeViewModel viewModel;

  public static String modelClassName = "com.melvorio.overseas.ui.home.HomeViewModel";
}
