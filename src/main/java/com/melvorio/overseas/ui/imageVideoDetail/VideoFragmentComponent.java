/*
 * Injection entry point: Hilt_VideoFragment casts its generated component to this type, then
 * injects VideoFragment.
 */
package com.melvorio.overseas.ui.imageVideoDetail;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;

import dagger.hilt.codegen.OriginatingElement;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = VideoFragment.class
)
@dagger.hilt.internal.GeneratedEntryPoint
public interface VideoFragmentComponent {
  void injectVideoFragment(VideoFragment fragment);
}
