/*
 * Injection entry point: Hilt_ImageGalleryFragment casts its generated component to this type to
 * inject ImageGalleryFragment.
 */
package com.melvorio.overseas.ui.imageVideoDetail;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;

import dagger.hilt.codegen.OriginatingElement;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ImageGalleryFragment.class
)
@dagger.hilt.internal.GeneratedEntryPoint
public interface ImageGalleryFragmentComponent {
  void injectImageGalleryFragment(ImageGalleryFragment fragment);
}
