/*
 * Binds the dialog_vip_day layout, exposing an ImageView, a TextView and the root ConstraintLayout
 * as typed fields. Only the two child views are searched for. The third field is the root itself,
 * so bind can fail only on main_image or price_tv.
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

public final class DialogVipDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView priceTv;

  /**
   * The same object as rootView, because bind takes it from the root cast instead of a child
   * lookup. rootContainer and getRoot() therefore return one view.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private DialogVipDayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mainImage,
      @NonNull TextView priceTv, @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.priceTv = priceTv;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, and addView attaches the root only when
    // asked.
    View root = inflater.inflate(R.layout.dialog_vip_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipDayBinding bind(@NonNull View rootView) {
    int id;
    // Only main_image and price_tv can trigger the break. For example, a layout without price_tv
    // ends the block with id set to R.id.price_tv.
    missingId: {
      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      // findChildViewById skips the view it is given, so a view whose ID sits on the root is taken
      // straight from rootView.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new DialogVipDayBinding((ConstraintLayout) rootView, mainImage, priceTv,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first absent child by resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
