/*
 * Declares the inject call Hilt_MeFragment makes on attach, which fills MeFragment's injected
 * fields.
 */
package com.melvorio.overseas.ui.me;

import c4.c;

import dagger.hilt.InstallIn;

import k4.a_2;

@InstallIn(c.class)
@a_2(topLevelClass = MeFragment.class)
@m4.e_2
public interface MeFragmentComponent {
  /**
   * Injects {@link MeFragment}
   */
  void inject(MeFragment meFragment);
}
