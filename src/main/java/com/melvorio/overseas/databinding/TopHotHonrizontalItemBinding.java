/*
 * Binds top_hot_honrizontal_item, a ConstraintLayout root with one required ImageView under the id
 * imageview. Inflating goes through bind, which builds the binding only when that view is found
 * below the root. When it is not found, bind throws a NullPointerException carrying the id's
 * resource name.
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

public final class TopHotHonrizontalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name imageView maps to the layout id imageview; bind looks it up by R.id.imageview.
   */
  @NonNull
  public final ImageView imageView;

  private TopHotHonrizontalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopHotHonrizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopHotHonrizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind gets the item's own root even when a parent is
    // given. The parent only shapes the root's LayoutParams unless attachToParent asks for
    // addView.
    View root = inflater.inflate(R.layout.top_hot_honrizontal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopHotHonrizontalItemBinding bind(@NonNull View rootView) {
    // Leaves the block if the view is missing; its id is then reported.
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new TopHotHonrizontalItemBinding((ConstraintLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
