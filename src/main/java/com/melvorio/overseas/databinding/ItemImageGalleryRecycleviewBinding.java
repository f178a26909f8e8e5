/*
 * Binds the item_image_gallery_recycleview layout, giving typed access to an image and to a plain
 * View with id v_focus. Both children are required: bind checks the image first, then v_focus, and
 * builds the holder only after both are found.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class ItemImageGalleryRecycleviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageview;

  /**
   * Typed only as View, so bind accepts any widget with the v_focus id.
   */
  @NonNull
  public final View vFocus;

  private ItemImageGalleryRecycleviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull View focusView) {
    this.rootView = rootView;
    this.imageview = imageView;
    this.vFocus = focusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageGalleryRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches afterwards, so the same root object reaches bind whether
   * or not the caller asked for attachment.
   */
  @NonNull
  public static ItemImageGalleryRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_gallery_recycleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageGalleryRecycleviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.v_focus;
      View focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      return new ItemImageGalleryRecycleviewBinding((ConstraintLayout) rootView, imageView,
          focusView);
    }
    // id here is R.id.imageview when the image was missing, or R.id.v_focus when only the focus
    // view was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
