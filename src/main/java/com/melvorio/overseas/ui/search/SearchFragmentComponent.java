/*
 * Declares the inject call Hilt_SearchFragment makes on attach to populate SearchFragment's
 * injected members.
 */
package com.melvorio.overseas.ui.search;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.InstallIn;

import dagger.hilt.codegen.OriginatingElement;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SearchFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
public interface SearchFragmentComponent {
  /**
   * Injects {@link SearchFragment}
   */
  void inject(SearchFragment searchFragment);
}
