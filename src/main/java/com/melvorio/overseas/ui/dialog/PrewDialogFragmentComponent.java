/*
 * Entry point in the fragment component that lets Hilt inject the fields of a PrewDialogFragment
 * instance.
 */
package com.melvorio.overseas.ui.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PrewDialogFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface PrewDialogFragmentComponent {
    void injectPrewDialogFragment(PrewDialogFragment prewDialogFragment);
}
