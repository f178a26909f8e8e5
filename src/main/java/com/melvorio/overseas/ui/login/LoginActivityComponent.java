/*
 * Injection entry point that Hilt_LoginActivity's inject() casts its component to for
 * LoginActivity.
 */
package com.melvorio.overseas.ui.login;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.InstallIn;

@InstallIn(ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = LoginActivity.class
)
@dagger.hilt.internal.GeneratedEntryPoint
public interface LoginActivityComponent {
  void injectLoginActivity(LoginActivity activity);
}
