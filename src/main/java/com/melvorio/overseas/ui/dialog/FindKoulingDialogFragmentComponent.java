/*
 * Entry point in the fragment component that supplies the dependencies of a
 * FindKoulingDialogFragment through inject.
 */
package com.melvorio.overseas.ui.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = FindKoulingDialogFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface FindKoulingDialogFragmentComponent {
    void injectFindKoulingDialogFragment(FindKoulingDialogFragment findKoulingDialogFragment);
}
