/*
 * Fragment-component entry point whose single inject method fills the dependencies of a
 * DeregisterDialogFragment.
 */
package com.melvorio.overseas.ui.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = DeregisterDialogFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface DeregisterDialogFragmentComponent {
    void injectDeregisterDialogFragment(DeregisterDialogFragment deregisterDialogFragment);
}
