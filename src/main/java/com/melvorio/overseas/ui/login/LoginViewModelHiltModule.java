/*
 * Registers LoginViewModel with Hilt through two nested modules that share the
 * f(LoginViewModel.class) key. HiltViewModelMapModule contributes true under
 * HiltViewModelMap.KeySet. LoginViewModelBindingModule binds the injected LoginViewModel as a
 * ViewModel under HiltViewModelMap. The outer class only carries the annotation and has a private
 * constructor.
 */
package com.melvorio.overseas.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;

import z4.d_2;
import z4.f;

@k4.a_2(
    topLevelClass = LoginViewModel.class
)
public final class LoginViewModelHiltModule {
  private LoginViewModelHiltModule() {
  }

  @Module
  @InstallIn(c4.b.class)
  public final static class HiltViewModelMapModule {
    private HiltViewModelMapModule() {
    }

    @Provides
    @d_2
    @f(LoginViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provideKeySetEnabled() {
      return true;
    }
  }

  @Module
  @InstallIn(c4.f.class)
  public static abstract class LoginViewModelBindingModule {
    private LoginViewModelBindingModule() {
    }

    @Binds
    @d_2
    @f(LoginViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindLoginViewModel(LoginViewModel viewModel);
  }
}
