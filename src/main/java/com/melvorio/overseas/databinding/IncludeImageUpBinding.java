/*
 * Wraps the include_image_up layout, a RelativeLayout holding two ImageViews, so callers reach
 * those views through final fields instead of repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind, which finds each child by id, checks that it exists and builds
 * the holder. bind also accepts a tree inflated elsewhere. The root field and getRoot return the
 * same RelativeLayout object.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

// View binding for the included layout include_image_up.xml.
public final class IncludeImageUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView imageClose1;

  private IncludeImageUpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image1,
      @NonNull RelativeLayout root, @NonNull ImageView imageClose1) {
    this.rootView = rootView;
    this.image1 = image1;
    this.root = root;
    this.imageClose1 = imageClose1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeImageUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeImageUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are taken from it. Attaching is left to the
    // flag so that addView runs exactly once. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.include_image_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeImageUpBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the missing id, so the
    // exception below names the first view not found. For example, if image1 exists but
    // image_close1 does not, the message carries the resource name of image_close1.
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      // The root is not looked up by id but taken by casting rootView. A root of another type
      // throws ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.image_close1;
      ImageView imageClose1 = ViewBindings.findChildViewById(rootView, id);
      if (imageClose1 == null) {
        break missingId;
      }

      return new IncludeImageUpBinding((RelativeLayout) rootView, image1, root, imageClose1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
