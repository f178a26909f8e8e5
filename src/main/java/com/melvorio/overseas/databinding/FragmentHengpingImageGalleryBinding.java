/*
 * Binds fragment_hengping_image_gallery, whose ConstraintLayout root holds an image, an avatar,
 * close, more, collect, download and preview controls, a text view, a Guideline and a plain
 * content View. bind finds ten children by id in declaration order and throws, naming the first
 * absent one; otherwise it passes them with the root to the constructor. The root is exposed
 * twice, through getRoot and as rootViewGallery.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;
import com.melvorio.overseas.view.SmoothCircleImageView;

public final class FragmentHengpingImageGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmoothCircleImageView avatarImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView collectButton;

  /**
   * Typed only as View, so the layout may place any view class under R.id.content_view and the
   * lookup still succeeds.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final TextView downloadButton;

  /**
   * The Guideline is a required child as well; removing it from the layout makes bind throw even
   * though it draws nothing.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView previewButton;

  /**
   * Holds the same object as rootView. bind assigns the root itself instead of searching for a
   * child, so this field and getRoot always return one instance.
   */
  @NonNull
  public final ConstraintLayout rootViewGallery;

  @NonNull
  public final TextView waterTextGallery;

  private FragmentHengpingImageGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmoothCircleImageView avatarImage, @NonNull ImageView closeButton,
      @NonNull TextView collectButton, @NonNull View contentView, @NonNull TextView downloadButton,
      @NonNull Guideline guideline5, @NonNull ImageView imageview, @NonNull ImageView moreButton,
      @NonNull TextView previewButton, @NonNull ConstraintLayout rootViewGallery,
      @NonNull TextView waterTextGallery) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.closeButton = closeButton;
    this.collectButton = collectButton;
    this.contentView = contentView;
    this.downloadButton = downloadButton;
    this.guideline5 = guideline5;
    this.imageview = imageview;
    this.moreButton = moreButton;
    this.previewButton = previewButton;
    this.rootViewGallery = rootViewGallery;
    this.waterTextGallery = waterTextGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHengpingImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHengpingImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hengping_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHengpingImageGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar_image;
      // The generic lookup result is cast to SmoothCircleImageView on assignment, so a different
      // view class under R.id.avatar_image throws ClassCastException rather than being reported as
      // missing.
      SmoothCircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.collect_button;
      TextView collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.download_button;
      TextView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.preview_button;
      TextView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because the root is the view itself; id keeps
      // R.id.preview_button until the next step. If rootView is not a ConstraintLayout, this cast
      // throws ClassCastException before water_text_gallery is searched, so that case never
      // reaches the missing-id message.
      ConstraintLayout rootViewGallery = (ConstraintLayout) rootView;

      id = R.id.water_text_gallery;
      TextView waterTextGallery = ViewBindings.findChildViewById(rootView, id);
      if (waterTextGallery == null) {
        break missingId;
      }

      return new FragmentHengpingImageGalleryBinding((ConstraintLayout) rootView, avatarImage,
          closeButton, collectButton, contentView, downloadButton, guideline5, imageview, moreButton,
          previewButton, rootViewGallery, waterTextGallery);
    }
    // For example, with avatar_image found but close_button absent, the block exits with id equal
    // to R.id.close_button, and no later child is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
