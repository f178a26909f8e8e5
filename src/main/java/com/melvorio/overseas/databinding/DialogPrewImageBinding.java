/*
 * Binds the dialog_prew_image layout and exposes its three ImageViews as typed fields after
 * checking that each one exists. inflate builds the layout and hands the root to bind. bind can
 * also be called on a root inflated elsewhere, and it throws rather than return a binding with a
 * null view.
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

public final class DialogPrewImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView imageSrc;

  @NonNull
  public final ImageView imageTemplate;

  private DialogPrewImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull ImageView imageSrc,
      @NonNull ImageView imageTemplate) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.imageSrc = imageSrc;
    this.imageTemplate = imageTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout root's own layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens separately through
    // addView, so the returned binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.dialog_prew_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrewImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close_btn, image_src, image_template. The first absent one ends the block with
    // id still holding its ID, and the views after it are never searched.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.image_src;
      ImageView imageSrc = ViewBindings.findChildViewById(rootView, id);
      if (imageSrc == null) {
        break missingId;
      }

      id = R.id.image_template;
      ImageView imageTemplate = ViewBindings.findChildViewById(rootView, id);
      if (imageTemplate == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // given view and never matches the view itself.
      return new DialogPrewImageBinding((ConstraintLayout) rootView, closeBtn, imageSrc,
          imageTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast, so no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
