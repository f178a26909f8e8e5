/*
 * Wraps the include_top_detail_backimage layout, a ConstraintLayout carrying avatar, background
 * and overlay images, name and count texts, and two action controls. Either inflate overload
 * builds the tree and calls bind. bind resolves every child by id in a fixed order and takes the
 * root itself by cast, so a returned binding has all nine views non-null. A missing child stops
 * binding at once with a NullPointerException naming that child's id. getRoot and topDetail both
 * give the root ConstraintLayout.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

// View binding for the included top-detail layout include_top_detail_backimage.xml.
public final class IncludeTopDetailBackimageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * collectButton is typed Button while saveButton is only a TextView. The lookup result is cast
   * to the field type, so the layout must declare matching widget classes or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button collectButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView saveButton;

  /**
   * Same object as rootView, the layout root, taken by cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout topDetail;

  @NonNull
  public final TextView upCountText;

  @NonNull
  public final ImageView waterImage;

  @NonNull
  public final TextView waterText;

  private IncludeTopDetailBackimageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull ImageView backgroundImage,
      @NonNull Button collectButton, @NonNull TextView name, @NonNull TextView saveButton,
      @NonNull ConstraintLayout topDetail, @NonNull TextView upCountText,
      @NonNull ImageView waterImage, @NonNull TextView waterText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.collectButton = collectButton;
    this.name = name;
    this.saveButton = saveButton;
    this.topDetail = topDetail;
    this.upCountText = upCountText;
    this.waterImage = waterImage;
    this.waterText = waterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTopDetailBackimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTopDetailBackimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens once, below, and only when
    // requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.include_top_detail_backimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTopDetailBackimageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id still holding that lookup's id. If both
    // back_groud_image and waterText are missing, the earlier lookup wins and the message names
    // back_groud_image.
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.back_groud_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.collect_button;
      Button collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Casting the root sits between the lookups. A root of the wrong type therefore raises
      // ClassCastException only if every earlier child was found, and before up_count_tv is
      // checked.
      ConstraintLayout topDetail = (ConstraintLayout) rootView;

      id = R.id.up_count_tv;
      TextView upCountText = ViewBindings.findChildViewById(rootView, id);
      if (upCountText == null) {
        break missingId;
      }

      id = R.id.waterImage;
      ImageView waterImage = ViewBindings.findChildViewById(rootView, id);
      if (waterImage == null) {
        break missingId;
      }

      id = R.id.waterText;
      TextView waterText = ViewBindings.findChildViewById(rootView, id);
      if (waterText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as topDetail.
      return new IncludeTopDetailBackimageBinding((ConstraintLayout) rootView, avatarImage,
          backgroundImage, collectButton, name, saveButton, topDetail, upCountText, waterImage,
          waterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
