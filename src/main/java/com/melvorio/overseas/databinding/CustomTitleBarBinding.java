/*
 * Binds the custom_title_bar layout included by many screens: a back ImageView, a centred title
 * TextView, and on the right an ImageView and a TextView for an optional action. bind looks each
 * up by id and throws naming the first one that is absent.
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

public final class CustomTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView titleRight;

  @NonNull
  public final TextView titleRightTv;

  @NonNull
  public final TextView titleText;

  /**
   * Private; reached only from bind after all four lookups succeed, so no field is null.
   */
  private CustomTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage,
      @NonNull ImageView titleRight,
      @NonNull TextView titleRightTv,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.titleRight = titleRight;
    this.titleRightTv = titleRightTv;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params and is not attached; the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned view the layout's own root,
    // which bind needs; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTitleBarBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed is kept for the message below.
    int id;
    missingId: {
      // findChildViewById searches beneath rootView, not rootView itself; the four lookups go in a
      // fixed order and stop at the first miss.
      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // titleRight and titleRightTv are required by bind just like the back image and the title.
      id = R.id.title_right;
      ImageView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      id = R.id.title_right_tv;
      TextView titleRightTv = ViewBindings.findChildViewById(rootView, id);
      if (titleRightTv == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the layout root has another
      // type.
      return new CustomTitleBarBinding((ConstraintLayout) rootView,
          backImage, titleRight, titleRightTv, titleText);
    }
    // Example: with back_image and title_right present but title_right_tv absent, id was last set
    // to R.id.title_right_tv, so the message names that id and title_text goes unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
