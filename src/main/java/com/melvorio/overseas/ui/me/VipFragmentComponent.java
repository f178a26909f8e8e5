/*
 * Declares the inject entry point that Hilt_VipFragment calls on attach to fill VipFragment's
 * fields.
 */
package com.melvorio.overseas.ui.me;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;

import dagger.hilt.codegen.OriginatingElement;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = VipFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface VipFragmentComponent {
  /**
   * Injects {@link VipFragment}
   */
  void inject(VipFragment vipFragment);
}
