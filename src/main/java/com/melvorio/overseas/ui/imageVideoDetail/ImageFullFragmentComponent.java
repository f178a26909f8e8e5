/*
 * Injection entry point: Hilt_ImageFullFragment casts its generated component to this type, then
 * injects ImageFullFragment once.
 */
package com.melvorio.overseas.ui.imageVideoDetail;

import c4.c;

import dagger.hilt.InstallIn;

import k4.a_2;

@InstallIn(c.class)
@a_2(
    topLevelClass = ImageFullFragment.class
)
@m4.e_2
public interface ImageFullFragmentComponent {
  void injectImageFullFragment(ImageFullFragment fragment);
}
