/*
 * Binds the fragment_image_gallery layout: a guideline, an avatar image, several text and image
 * buttons, a content view, an image view, a fragment container and a watermark text. inflate
 * inflates the layout and calls bind. bind looks up twelve required children in field order, stops
 * at the first missing one with a NullPointerException naming its id, and otherwise builds one
 * instance with final fields. The root appears twice, as the private rootView returned by getRoot
 * and as the public layout field.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;
import com.melvorio.overseas.view.SmoothCircleImageView;

public final class FragmentImageGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a layout helper that draws nothing, yet it is still required, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline actionGuideline;

  @NonNull
  public final SmoothCircleImageView avatarImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView collectButton;

  /**
   * Unlike in FragmentHomepageBinding, content_view is typed here as plain View.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView previewButton;

  /**
   * Holds the root itself, not a child: bind fills it by casting rootView rather than by an id
   * lookup, so it is always the same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView shareButton;

  /**
   * The container is only found here; this class places no fragment in it.
   */
  @NonNull
  public final FragmentContainerView videoContainer;

  @NonNull
  public final TextView waterTextGallery;

  private FragmentImageGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline actionGuideline, @NonNull SmoothCircleImageView avatarImage,
      @NonNull ImageView closeButton, @NonNull TextView collectButton, @NonNull View contentView,
      @NonNull TextView downloadButton, @NonNull ImageView imageView, @NonNull ImageView moreButton,
      @NonNull TextView previewButton, @NonNull ConstraintLayout layout,
      @NonNull TextView shareButton, @NonNull FragmentContainerView videoContainer,
      @NonNull TextView waterTextGallery) {
    this.rootView = rootView;
    this.actionGuideline = actionGuideline;
    this.avatarImage = avatarImage;
    this.closeButton = closeButton;
    this.collectButton = collectButton;
    this.contentView = contentView;
    this.downloadButton = downloadButton;
    this.imageview = imageView;
    this.moreButton = moreButton;
    this.previewButton = previewButton;
    this.layout = layout;
    this.shareButton = shareButton;
    this.videoContainer = videoContainer;
    this.waterTextGallery = waterTextGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached unless attachToParent is true, and in that case parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageGalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_guideline;
      Guideline actionGuideline = ViewBindings.findChildViewById(rootView, id);
      if (actionGuideline == null) {
        break missingId;
      }

      id = R.id.avatar_image;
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

      id = R.id.imageview;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      // Nothing can be missing at this step, so the break path never reports it. The cast throws
      // ClassCastException here, before the remaining lookups, if the root is not a
      // ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.video_container;
      FragmentContainerView videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Last lookup: if both this view and, for example, close_button are missing, the message
      // names close_button because it is checked first.
      id = R.id.water_text_gallery;
      TextView waterTextGallery = ViewBindings.findChildViewById(rootView, id);
      if (waterTextGallery == null) {
        break missingId;
      }

      return new FragmentImageGalleryBinding((ConstraintLayout) rootView, actionGuideline,
          avatarImage, closeButton, collectButton, contentView, downloadButton, imageView,
          moreButton, previewButton, layout, shareButton, videoContainer, waterTextGallery);
    }
    // id still holds the value of the failed lookup, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
