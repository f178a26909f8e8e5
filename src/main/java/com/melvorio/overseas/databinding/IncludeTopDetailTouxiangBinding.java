/*
 * Wraps the include_top_detail_touxiang layout, a ConstraintLayout holding an avatar, a left-side
 * image, name and count texts, a save text, collect and like buttons, and an overlay image and
 * text. Either inflate overload inflates the layout and hands the tree to bind. bind resolves each
 * child by id in a fixed order and casts the root. It either yields a holder with all ten views
 * set or throws a NullPointerException naming the first child not found. getRoot and topDetail
 * return the same root.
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

// View binding for the included top-detail layout include_top_detail_touxiang.xml.
public final class IncludeTopDetailTouxiangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final Button collectButton;

  @NonNull
  public final ImageView leftImage;

  /**
   * Declared as Button, like collectButton, while saveButton is a TextView. The lookup result is
   * cast to these types, so a layout using other widget classes makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final Button likeButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView saveButton;

  /**
   * The layout root itself, identical to rootView, taken by cast in bind instead of by id.
   */
  @NonNull
  public final ConstraintLayout topDetail;

  @NonNull
  public final TextView upCountText;

  @NonNull
  public final ImageView waterImage;

  @NonNull
  public final TextView waterText;

  private IncludeTopDetailTouxiangBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull Button collectButton,
      @NonNull ImageView leftImage, @NonNull Button likeButton, @NonNull TextView name,
      @NonNull TextView saveButton, @NonNull ConstraintLayout topDetail,
      @NonNull TextView upCountText, @NonNull ImageView waterImage, @NonNull TextView waterText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.collectButton = collectButton;
    this.leftImage = leftImage;
    this.likeButton = likeButton;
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
  public static IncludeTopDetailTouxiangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTopDetailTouxiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. The explicit addView attaches once when
    // requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.include_top_detail_touxiang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTopDetailTouxiangBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that lookup's id. If like_button is missing,
    // the lookups for name and the later views never run, and the exception names like_button's
    // resource.
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.collect_button;
      Button collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.like_button;
      Button likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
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

      // The root is cast after six successful lookups. A root of another type raises
      // ClassCastException only at this point, before the count and overlay views are resolved.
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

      // The root is passed both as rootView and as topDetail.
      return new IncludeTopDetailTouxiangBinding((ConstraintLayout) rootView, avatarImage,
          collectButton, leftImage, likeButton, name, saveButton, topDetail, upCountText,
          waterImage, waterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
