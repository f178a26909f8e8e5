/*
 * Declares how the fragment component injects a OneButtonDialogFragment, through the single inject
 * method below.
 */
package com.melvorio.overseas.ui.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = OneButtonDialogFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface OneButtonDialogFragmentComponent {
    void injectOneButtonDialogFragment(OneButtonDialogFragment oneButtonDialogFragment);
}
