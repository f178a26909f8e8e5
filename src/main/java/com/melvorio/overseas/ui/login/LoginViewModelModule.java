/*
 * viewModelKey holds LoginViewModel's fully qualified class name as a plain string. The viewModel
 * field is not assigned in this class, so only its declared type matters.
 */
package com.melvorio.overseas.ui.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps LoginViewModel's type and class name for the lazy class map key.
@IdentifierNameString
@DaggerGenerated
public final class LoginViewModelModule {
  @KeepFieldType
  static LoginViewModel viewModel;

  public static String viewModelKey = "com.melvorio.overseas.ui.login.LoginViewModel";
}
