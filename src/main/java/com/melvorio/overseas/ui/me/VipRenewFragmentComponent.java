/*
 * Declares the inject call Hilt_VipRenewFragment makes on attach to populate VipRenewFragment's
 * injected members.
 */
package com.melvorio.overseas.ui.me;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;

import dagger.hilt.codegen.OriginatingElement;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = VipRenewFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface VipRenewFragmentComponent {
  /**
   * Injects {@link VipRenewFragment}
   */
  void inject(VipRenewFragment vipRenewFragment);
}
