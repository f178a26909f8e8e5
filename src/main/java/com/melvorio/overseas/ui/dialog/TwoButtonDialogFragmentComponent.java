/*
 * Fragment-component entry point; Hilt_TwoButtonDialogFragment casts its component to this and
 * calls inject on itself.
 */
package com.melvorio.overseas.ui.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = TwoButtonDialogFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface TwoButtonDialogFragmentComponent {
    void inject(TwoButtonDialogFragment twoButtonDialogFragment);
}
