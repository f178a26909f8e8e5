/*
 * Pairs the view model's fully qualified name string with a static field of that type; the
 * annotations mark both for code shrinkers.
 */
package com.melvorio.overseas.ui.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class SearchViewModelRef {
  public static String VIEW_MODEL_NAME = "com.melvorio.overseas.ui.search.SearchViewModel";

  @KeepFieldType
  static SearchViewModel searchViewModel;
}
