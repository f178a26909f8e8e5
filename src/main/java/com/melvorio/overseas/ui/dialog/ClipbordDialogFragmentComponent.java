/*
 * Entry point installed in the fragment component, used to inject the dependencies of a
 * ClipbordDialogFragment instance.
 */
package com.melvorio.overseas.ui.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ClipbordDialogFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface ClipbordDialogFragmentComponent {
    void injectClipbordDialogFragment(ClipbordDialogFragment clipbordDialogFragment);
}
