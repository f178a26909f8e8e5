/*
 * Injection entry point: Hilt_ImageGalleryFragment casts its generated component to this type to
 * inject ImageGalleryFragment.
 */
package com.melvorio.overseas.ui.imageVideoDetail;

import c4.c;

import dagger.hilt.InstallIn;

import k4.a_2;

@InstallIn(c.class)
@a_2(
    topLevelClass = ImageGalleryFragment.class
)
@m4.e_2
public interface ImageGalleryFragmentComponent {
  void injectImageGalleryFragment(ImageGalleryFragment fragment);
}
