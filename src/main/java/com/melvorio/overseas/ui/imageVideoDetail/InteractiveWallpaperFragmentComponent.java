/*
 * Injection entry point: Hilt_InteractiveWallpaperFragment casts its generated component to this
 * type to inject InteractiveWallpaperFragment.
 */
package com.melvorio.overseas.ui.imageVideoDetail;

import c4.c;

import dagger.hilt.InstallIn;

import k4.a_2;

@InstallIn(c.class)
@a_2(
    topLevelClass = InteractiveWallpaperFragment.class
)
@m4.e_2
public interface InteractiveWallpaperFragmentComponent {
  void injectInteractiveWallpaperFragment(InteractiveWallpaperFragment fragment);
}
