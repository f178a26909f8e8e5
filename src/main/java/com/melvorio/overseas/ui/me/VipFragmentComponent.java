/*
 * Declares the inject entry point that Hilt_VipFragment calls on attach to fill VipFragment's
 * fields.
 */
package com.melvorio.overseas.ui.me;

import c4.c;

import dagger.hilt.InstallIn;

import k4.a_2;

@InstallIn(c.class)
@a_2(topLevelClass = VipFragment.class)
@m4.e_2
public interface VipFragmentComponent {
  /**
   * Injects {@link VipFragment}
   */
  void inject(VipFragment vipFragment);
}
