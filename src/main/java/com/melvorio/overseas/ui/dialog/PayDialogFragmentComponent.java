/*
 * Fragment-component entry point whose inject method fills the dependencies of a
 * PayDialogFragment.
 */
package com.melvorio.overseas.ui.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PayDialogFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface PayDialogFragmentComponent {
    void injectPayDialogFragment(PayDialogFragment payDialogFragment);
}
