/*
 * Registers LoginViewModel with Hilt through two nested modules that share the
 * LazyClassKey(LoginViewModel.class) key. HiltViewModelMapModule contributes true under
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

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = LoginViewModel.class
)
public final class LoginViewModelHiltModule {
  private LoginViewModelHiltModule() {
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public final static class HiltViewModelMapModule {
    private HiltViewModelMapModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provideKeySetEnabled() {
      return true;
    }
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class LoginViewModelBindingModule {
    private LoginViewModelBindingModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindLoginViewModel(LoginViewModel viewModel);
  }
}
