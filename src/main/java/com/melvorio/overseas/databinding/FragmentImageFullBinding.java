/*
 * Binds fragment_image_full, a ConstraintLayout root holding one image view and one text view.
 * inflate hands the inflated root to bind, which finds both children or throws
 * NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class FragmentImageFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageview;

  /**
   * Read from the id waterText_gallery, while FragmentImageGalleryBinding reads
   * water_text_gallery; the two are separate ids.
   */
  @NonNull
  public final TextView waterTextGallery;

  private FragmentImageFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView waterText) {
    this.rootView = rootView;
    this.imageview = imageView;
    this.waterTextGallery = waterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageFullBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root layout params for that
    // parent; addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageFullBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.waterText_gallery;
      TextView waterText = ViewBindings.findChildViewById(rootView, id);
      if (waterText == null) {
        break missingId;
      }

      // Check order is imageview, then waterText_gallery, so if both are missing the error names
      // imageview.
      return new FragmentImageFullBinding((ConstraintLayout) rootView, imageView, waterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
