/*
 * Wraps the inflated fragment_home_page_new layout in an object whose fields point straight at its
 * search and top-image views, so callers skip repeated lookups. Both inflate overloads inflate the
 * layout and hand the root to bind. bind looks up each required child once and builds the instance
 * through the private constructor. bind can also be called directly on a view that already holds
 * this layout, as FragmentHomepageBinding does for its included new_home_page.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;
import com.melvorio.overseas.view.CustomSearchView;

public final class FragmentHomePageNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final TextView searchHistory;

  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final CardView topImageView;

  private FragmentHomePageNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchButton, @NonNull TextView searchHistory,
      @NonNull CustomSearchView searchView, @NonNull ImageView topImage,
      @NonNull CardView topImageView) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.searchHistory = searchHistory;
    this.searchView = searchView;
    this.topImage = topImage;
    this.topImageView = topImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so its layout params apply to the root, but attaching is done by
    // hand below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home_page_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so when several views are missing the message names the earliest
    // one; with both search_history and top_image gone it reports search_history.
    missingId: {
      id = R.id.search_button;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_history;
      TextView searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.search_view;
      CustomSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.top_image_view;
      CardView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentHomePageNewBinding((ConstraintLayout) rootView, searchButton,
          searchHistory, searchView, topImage, topImageView);
    }
    // getResourceName turns the int id into its readable package:type/name form for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
