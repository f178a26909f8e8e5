/*
 * Binds the item_sample_order layout, pairing an avatar ImageView with an order-info TextView
 * under a ConstraintLayout root. inflate produces the root and passes it to bind, which resolves
 * avatar_image and then order_info. It stops at the first one not found and reports it by resource
 * name. On success, the private constructor stores the cast root and both views, and getRoot
 * returns that same root.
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

public final class ItemSampleOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView orderInfo;

  private ItemSampleOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull TextView orderInfo) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.orderInfo = orderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSampleOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSampleOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take layout params made for that container.
    // The attach decision is applied separately just below.
    View root = inflater.inflate(R.layout.item_sample_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSampleOrderBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id for the error.
    int id;
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.order_info;
      TextView orderInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo == null) {
        break missingId;
      }

      // The cast happens only after both children were found. A root that is not a
      // ConstraintLayout therefore fails here with a ClassCastException rather than the
      // missing-view message.
      return new ItemSampleOrderBinding((ConstraintLayout) rootView, avatarImage, orderInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
