/*
 * Declares the inject call Hilt_SearchFragment makes on attach to populate SearchFragment's
 * injected members.
 */
package com.melvorio.overseas.ui.search;

import c4.c;

import dagger.hilt.InstallIn;

import k4.a_2;

@InstallIn(c.class)
@a_2(topLevelClass = SearchFragment.class)
@m4.e_2
public interface SearchFragmentComponent {
  /**
   * Injects {@link SearchFragment}
   */
  void inject(SearchFragment searchFragment);
}
