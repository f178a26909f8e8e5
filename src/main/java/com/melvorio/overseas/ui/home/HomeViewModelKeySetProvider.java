/*
 * Supplies HomeViewModel's key-set entry as a Factory<Boolean>: get() calls resolveKeySet(), which
 * returns HomeViewModelKeySetModule.provideHasKey(), always true.
 */
package com.melvorio.overseas.ui.home;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class HomeViewModelKeySetProvider implements Factory<Boolean> {
  public static HomeViewModelKeySetProvider instance() {
    return SingletonHolder.instance;
  }

    /**
     * Holder idiom: the instance is created when instance() first touches this class, and class
     * initialization makes that thread-safe.
     */
    private static final class SingletonHolder {
        static final HomeViewModelKeySetProvider instance = new HomeViewModelKeySetProvider();
    }

    public static boolean resolveKeySet() {
    return HomeViewModelModule.HomeViewModelKeySetModule.provideHasKey();
  }

  @Override
  public Boolean get() {
    return resolveKeySet();
  }
}
