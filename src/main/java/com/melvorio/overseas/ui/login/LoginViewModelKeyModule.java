/*
 * Same content as LoginViewModelModule: the class name is held as a string, and a
 * LoginViewModel-typed field that stays unassigned here.
 */
package com.melvorio.overseas.ui.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps LoginViewModel's type and class name for the lazy class map key.
@IdentifierNameString
@DaggerGenerated
public final class LoginViewModelKeyModule {
  @KeepFieldType
  static LoginViewModel viewModel;

  public static String viewModelKey = "com.melvorio.overseas.ui.login.LoginViewModel";
}
