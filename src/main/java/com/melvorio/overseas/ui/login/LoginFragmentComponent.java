/*
 * Injection entry point: Hilt_LoginFragment casts its generated component to this type to inject
 * LoginFragment.
 */
package com.melvorio.overseas.ui.login;

import c4.c;

import dagger.hilt.InstallIn;

import k4.a_2;

@InstallIn(c.class)
@a_2(
    topLevelClass = LoginFragment.class
)
@m4.e_2
public interface LoginFragmentComponent {
  void injectLoginFragment(LoginFragment fragment);
}
