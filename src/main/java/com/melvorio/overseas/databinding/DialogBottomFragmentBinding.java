/*
 * Binds the dialog_bottom_fragment layout: the sheet title, the page title, and the scrolling body
 * text. bind looks each up by id and throws naming the first one that is absent.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogBottomFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView titleContentText;

  @NonNull
  public final TextView titleText;

  /**
   * Private; only bind calls it, once every lookup has returned a view.
   */
  private DialogBottomFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoTv,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView titleContentText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.infoTv = infoTv;
    this.nestedScrollView = nestedScrollView;
    this.titleContentText = titleContentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root keeps no parent layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means bind always receives the layout root
    // rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomFragmentBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed is kept for the message below.
    int id;
    missingId: {
      // The lookup order sets which id a failure reports: info_tv, then nested_scroll_view,
      // title_content_text and title_text, stopping at the first absent one.
      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      // nested_scroll_view must lie beneath rootView, since findChildViewById does not match
      // rootView itself.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.title_content_text;
      TextView titleContentText = ViewBindings.findChildViewById(rootView, id);
      if (titleContentText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of dialog_bottom_fragment is not a LinearLayout.
      return new DialogBottomFragmentBinding((LinearLayout) rootView,
          infoTv, nestedScrollView, titleContentText, titleText);
    }
    // If only title_text is missing, the first three lookups pass and id holds R.id.title_text, so
    // the NullPointerException message names title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
