/*
 * Injection entry point: Hilt_InteractiveWallpaperFragment casts its generated component to this
 * type to inject InteractiveWallpaperFragment.
 */
package com.melvorio.overseas.ui.imageVideoDetail;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;

import dagger.hilt.codegen.OriginatingElement;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = InteractiveWallpaperFragment.class
)
@dagger.hilt.internal.GeneratedEntryPoint
public interface InteractiveWallpaperFragmentComponent {
  void injectInteractiveWallpaperFragment(InteractiveWallpaperFragment fragment);
}
