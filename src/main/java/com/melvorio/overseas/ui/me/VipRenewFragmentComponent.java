/*
 * Declares the inject call Hilt_VipRenewFragment makes on attach to populate VipRenewFragment's
 * injected members.
 */
package com.melvorio.overseas.ui.me;

import c4.c;

import dagger.hilt.InstallIn;

import k4.a_2;

@InstallIn(c.class)
@a_2(topLevelClass = VipRenewFragment.class)
@m4.e_2
public interface VipRenewFragmentComponent {
  /**
   * Injects {@link VipRenewFragment}
   */
  void inject(VipRenewFragment vipRenewFragment);
}
