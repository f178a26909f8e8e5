/*
 * Injection entry point: Hilt_VideoFragment casts its generated component to this type, then
 * injects VideoFragment.
 */
package com.melvorio.overseas.ui.imageVideoDetail;

import c4.c;

import dagger.hilt.InstallIn;

import k4.a_2;

@InstallIn(c.class)
@a_2(
    topLevelClass = VideoFragment.class
)
@m4.e_2
public interface VideoFragmentComponent {
  void injectVideoFragment(VideoFragment fragment);
}
