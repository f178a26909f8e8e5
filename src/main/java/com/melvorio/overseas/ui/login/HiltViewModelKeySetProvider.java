/*
 * Supplies, as a Dagger factory, the Boolean that LoginViewModelHiltModule.HiltViewModelMapModule
 * contributes. get() boxes provideKeySetEnabled's result, which is always true. The factory holds
 * no state, so create returns one shared instance, built by InstanceHolder on first use.
 */
package com.melvorio.overseas.ui.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class HiltViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return keySetEnabled();
  }

  public static HiltViewModelKeySetProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean keySetEnabled() {
    return LoginViewModelHiltModule.HiltViewModelMapModule.provideKeySetEnabled();
  }

  private static final class InstanceHolder {
    static final HiltViewModelKeySetProvider INSTANCE = new HiltViewModelKeySetProvider();
  }
}
