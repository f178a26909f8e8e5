/*
 * Declares the inject call Hilt_MeFragment makes on attach, which fills MeFragment's injected
 * fields.
 */
package com.melvorio.overseas.ui.me;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;

import dagger.hilt.codegen.OriginatingElement;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MeFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface MeFragmentComponent {
  /**
   * Injects {@link MeFragment}
   */
  void inject(MeFragment meFragment);
}
