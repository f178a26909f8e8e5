/*
 * Wraps the include_top_detail_biaoqing layout, a ConstraintLayout with avatar and name views, a
 * nested ConstraintLayout around a central image flanked by left and right arrow images, GIF and
 * video download texts, a collect button, a count text and an overlay image and text. Both inflate
 * overloads build the tree and delegate to bind. bind checks all twelve children in a fixed
 * sequence and casts the root. It returns a holder with every field non-null or throws at the
 * first missing view. getRoot and topDetail give the same root object.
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

// View binding for the included top-detail layout include_top_detail_biaoqing.xml.
public final class IncludeTopDetailBiaoqingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView biaoqingImage;

  /**
   * A nested ConstraintLayout found by id among the root's descendants, distinct from topDetail,
   * which is the root itself.
   */
  @NonNull
  public final ConstraintLayout biaoqingLayout;

  @NonNull
  public final Button collectButton;

  @NonNull
  public final TextView downloadGif;

  @NonNull
  public final TextView downloadVideo;

  @NonNull
  public final ImageView leftArrowImge;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rightArrowImage;

  /**
   * The same object as rootView. bind takes it by casting the root, not by lookup.
   */
  @NonNull
  public final ConstraintLayout topDetail;

  @NonNull
  public final TextView upCountText;

  @NonNull
  public final ImageView waterImage;

  @NonNull
  public final TextView waterText;

  private IncludeTopDetailBiaoqingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull ImageView biaoqingImage,
      @NonNull ConstraintLayout biaoqingLayout, @NonNull Button collectButton,
      @NonNull TextView downloadGif, @NonNull TextView downloadVideo,
      @NonNull ImageView leftArrowImge, @NonNull TextView name, @NonNull ImageView rightArrowImage,
      @NonNull ConstraintLayout topDetail, @NonNull TextView upCountText,
      @NonNull ImageView waterImage, @NonNull TextView waterText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.biaoqingImage = biaoqingImage;
    this.biaoqingLayout = biaoqingLayout;
    this.collectButton = collectButton;
    this.downloadGif = downloadGif;
    this.downloadVideo = downloadVideo;
    this.leftArrowImge = leftArrowImge;
    this.name = name;
    this.rightArrowImage = rightArrowImage;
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
  public static IncludeTopDetailBiaoqingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTopDetailBiaoqingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. The view is attached below just when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.include_top_detail_biaoqing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTopDetailBiaoqingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that comes back null breaks out with id still holding that lookup's id, so only
    // the first missing view is reported. For instance, with download_gif and waterText both
    // absent, the search stops at download_gif, and the message names download_gif's resource.
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.biaoqing_image;
      ImageView biaoqingImage = ViewBindings.findChildViewById(rootView, id);
      if (biaoqingImage == null) {
        break missingId;
      }

      id = R.id.biaoqing_layout;
      // The result is cast to ConstraintLayout. If biaoqing_layout is declared as another view
      // type, bind throws ClassCastException instead of the missing-view exception.
      ConstraintLayout biaoqingLayout = ViewBindings.findChildViewById(rootView, id);
      if (biaoqingLayout == null) {
        break missingId;
      }

      id = R.id.collect_button;
      Button collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.download_gif;
      TextView downloadGif = ViewBindings.findChildViewById(rootView, id);
      if (downloadGif == null) {
        break missingId;
      }

      id = R.id.download_video;
      TextView downloadVideo = ViewBindings.findChildViewById(rootView, id);
      if (downloadVideo == null) {
        break missingId;
      }

      id = R.id.left_arrow_imge;
      ImageView leftArrowImge = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowImge == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.right_arrow_image;
      ImageView rightArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImage == null) {
        break missingId;
      }

      // The root cast comes after nine successful lookups. A non-ConstraintLayout root surfaces as
      // ClassCastException only then, and before up_count_tv is checked.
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

      // rootView and topDetail receive the same object, so getRoot and the topDetail field always
      // agree.
      return new IncludeTopDetailBiaoqingBinding((ConstraintLayout) rootView, avatarImage,
          biaoqingImage, biaoqingLayout, collectButton, downloadGif, downloadVideo, leftArrowImge,
          name, rightArrowImage, topDetail, upCountText, waterImage, waterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
