/*
 * Injection entry point: Hilt_ImageFullFragment casts its generated component to this type, then
 * injects ImageFullFragment once.
 */
package com.melvorio.overseas.ui.imageVideoDetail;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;

import dagger.hilt.codegen.OriginatingElement;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ImageFullFragment.class
)
@dagger.hilt.internal.GeneratedEntryPoint
public interface ImageFullFragmentComponent {
  void injectImageFullFragment(ImageFullFragment fragment);
}
