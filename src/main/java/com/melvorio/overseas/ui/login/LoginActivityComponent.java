/*
 * Injection entry point that Hilt_LoginActivity's inject() casts its component to for
 * LoginActivity.
 */
package com.melvorio.overseas.ui.login;

import c4.a_2;

import dagger.hilt.InstallIn;

@InstallIn(a_2.class)
@k4.a_2(
    topLevelClass = LoginActivity.class
)
@m4.e_2
public interface LoginActivityComponent {
  void injectLoginActivity(LoginActivity activity);
}
