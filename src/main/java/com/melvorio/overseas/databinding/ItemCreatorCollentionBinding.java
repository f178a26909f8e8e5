/*
 * Binds the views of item_creator_collention to typed fields: image_layout, more_button, name and
 * the ConstraintLayout root. The inflate overloads create the tree and delegate to bind. bind
 * searches below the root for each id in turn and throws a NullPointerException naming the first
 * one absent. A returned object therefore always holds non-null views, and container and getRoot
 * give back the same root object.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class ItemCreatorCollentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout container;

  private ItemCreatorCollentionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout imageLayout, @NonNull TextView moreButton, @NonNull TextView name,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.moreButton = moreButton;
    this.name = name;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorCollentionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorCollentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached first lets bind always receive the layout's own root. If attachToParent
    // is true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.item_creator_collention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorCollentionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_layout;
      // Lookup order decides the error: if both more_button and name are absent, the message names
      // more_button because it is checked first.
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.more_button;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemCreatorCollentionBinding((ConstraintLayout) rootView, imageLayout, moreButton,
          name, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
