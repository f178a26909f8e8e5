/*
 * Binds layout_simple_rotate_header, whose ConstraintLayout root holds one required ImageView with
 * the id iv_rotate. Both inflate overloads inflate the layout and pass the root to bind. bind
 * finds that view and builds the binding through the private constructor, or throws if the view is
 * absent, so both final fields are non-null once the binding exists.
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

public final class LayoutSimpleRotateHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRotate;

  private LayoutSimpleRotateHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRotate) {
    this.rootView = rootView;
    this.ivRotate = ivRotate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleRotateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimpleRotateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than parent. Attaching
    // happens by hand only when attachToParent is true, and that case needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_simple_rotate_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleRotateHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block if the view is missing; its id is then reported.
    int id;
    missingId: {
      id = R.id.iv_rotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      return new LayoutSimpleRotateHeaderBinding((ConstraintLayout) rootView, ivRotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
