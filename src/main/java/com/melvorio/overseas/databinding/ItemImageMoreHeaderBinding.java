/*
 * Exposes the ten named children of the item_image_more_header layout: image, text and grouping
 * views nested under one ConstraintLayout root. bind visits every id in a fixed order and stops at
 * the first that is absent, so a holder is created only when all ten exist. Both inflate overloads
 * feed bind, making it the single place where the layout's structure is checked.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melvorio.overseas.R;

public final class ItemImageMoreHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView copyrightTextView;

  @NonNull
  public final TextView creatorCodeTextView;

  @NonNull
  public final LinearLayout creatorCodeLayout;

  @NonNull
  public final TextView creatorHomeTextView;

  /**
   * A nested ConstraintLayout separate from rootView; it is found by id, not by position.
   */
  @NonNull
  public final ConstraintLayout creatorInfoLayout;

  @NonNull
  public final TextView creatorNameTextView;

  /**
   * Declared as ShapeableImageView, so a plain ImageView with the icon_shape id would fail the
   * typed assignment in bind.
   */
  @NonNull
  public final ShapeableImageView iconShapeView;

  @NonNull
  public final LinearLayout sourceLayout;

  @NonNull
  public final TextView sourceTextView;

  private ItemImageMoreHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull TextView copyrightTextView,
      @NonNull TextView creatorCodeTextView, @NonNull LinearLayout creatorCodeLayout,
      @NonNull TextView creatorHomeTextView, @NonNull ConstraintLayout creatorInfoLayout,
      @NonNull TextView creatorNameTextView, @NonNull ShapeableImageView iconShapeView,
      @NonNull LinearLayout sourceLayout, @NonNull TextView sourceTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.copyrightTextView = copyrightTextView;
    this.creatorCodeTextView = creatorCodeTextView;
    this.creatorCodeLayout = creatorCodeLayout;
    this.creatorHomeTextView = creatorHomeTextView;
    this.creatorInfoLayout = creatorInfoLayout;
    this.creatorNameTextView = creatorNameTextView;
    this.iconShapeView = iconShapeView;
    this.sourceLayout = sourceLayout;
    this.sourceTextView = sourceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageMoreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned view is the layout root, then adds it to parent only when
   * attachToParent is true; that case requires a non-null parent.
   */
  @NonNull
  public static ItemImageMoreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_more_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMoreHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyrightTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyrightTextView == null) {
        break missingId;
      }

      id = R.id.creator_code;
      TextView creatorCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (creatorCodeTextView == null) {
        break missingId;
      }

      id = R.id.creator_code_layout;
      LinearLayout creatorCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (creatorCodeLayout == null) {
        break missingId;
      }

      id = R.id.creator_home;
      TextView creatorHomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (creatorHomeTextView == null) {
        break missingId;
      }

      // Found by id like the others, so this nested container can sit anywhere beneath the root.
      id = R.id.creator_info;
      ConstraintLayout creatorInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (creatorInfoLayout == null) {
        break missingId;
      }

      id = R.id.creator_name;
      TextView creatorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameTextView == null) {
        break missingId;
      }

      id = R.id.icon_shape;
      ShapeableImageView iconShapeView = ViewBindings.findChildViewById(rootView, id);
      if (iconShapeView == null) {
        break missingId;
      }

      id = R.id.source_layout;
      LinearLayout sourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }

      id = R.id.source_text;
      TextView sourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextView == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order, since several
      // neighbours share the TextView type and a swap would still compile.
      return new ItemImageMoreHeaderBinding((ConstraintLayout) rootView, avatarImageView,
          copyrightTextView, creatorCodeTextView, creatorCodeLayout, creatorHomeTextView,
          creatorInfoLayout, creatorNameTextView, iconShapeView, sourceLayout, sourceTextView);
    }
    // getResourceName gives the package-qualified name of the missing id, which ends up in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
