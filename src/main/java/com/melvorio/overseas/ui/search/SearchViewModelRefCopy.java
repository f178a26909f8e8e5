/*
 * Repeats SearchViewModelRef: the same name string and typed static field, each holder independent
 * of the other.
 */
package com.melvorio.overseas.ui.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class SearchViewModelRefCopy {
  public static String VIEW_MODEL_NAME = "com.melvorio.overseas.ui.search.SearchViewModel";

  @KeepFieldType
  static SearchViewModel searchViewModel;
}
