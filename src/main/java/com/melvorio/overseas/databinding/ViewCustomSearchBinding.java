/*
 * Binds view_custom_search, a LinearLayout root with clear and search AppCompatImageViews, an
 * AppCompatEditText and a TextView. bind looks up four child ids in order. It fills container from
 * the root itself rather than by a lookup, so container and getRoot() return the same object. Both
 * inflate overloads end in bind, and a missing id throws a NullPointerException naming it.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class ViewCustomSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView clearButton;

  /**
   * Same object as rootView; it has no separate lookup or null check.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView searchButton;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final TextView searchTv;

  private ViewCustomSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView clearButton, @NonNull LinearLayout container,
      @NonNull AppCompatImageView searchButton, @NonNull AppCompatEditText searchEditText,
      @NonNull TextView searchTv) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.container = container;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
    this.searchTv = searchTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the LinearLayout root. Attaching to parent
    // happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a LinearLayout root. The first cast, right after the clear button lookup, throws
   * ClassCastException for any other root type, before the remaining lookups run.
   */
  @NonNull
  public static ViewCustomSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    missingId: {
      id = R.id.clearButton;
      AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // The container is the root layout itself.
      LinearLayout container = (LinearLayout) rootView;

      // findChildViewById searches only below the root, so these ids must belong to descendants
      // and not to the root element.
      id = R.id.searchButton;
      AppCompatImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_tv;
      TextView searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      return new ViewCustomSearchBinding((LinearLayout) rootView, clearButton, container,
          searchButton, searchEditText, searchTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
