/*
 * Declares the fragment-component entry point whose inject method fills the dependencies of a
 * SearchHistoryDialogFragment.
 */
package com.melvorio.overseas.ui.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SearchHistoryDialogFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SearchHistoryDialogFragmentComponent {
    void injectSearchHistoryDialogFragment(SearchHistoryDialogFragment searchHistoryDialogFragment);
}
