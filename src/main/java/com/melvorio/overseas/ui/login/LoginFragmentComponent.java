/*
 * Injection entry point: Hilt_LoginFragment casts its generated component to this type to inject
 * LoginFragment.
 */
package com.melvorio.overseas.ui.login;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;

import dagger.hilt.codegen.OriginatingElement;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = LoginFragment.class
)
@dagger.hilt.internal.GeneratedEntryPoint
public interface LoginFragmentComponent {
  void injectLoginFragment(LoginFragment fragment);
}
