/*
 * Wraps the item_image_more_title layout, whose root is itself a single TextView, so the binding
 * holds only that view and returns it from getRoot. Both inflate overloads lead into bind, which
 * casts the root and throws if it is null or is not a TextView.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvorio.overseas.R;

public final class ItemImageMoreTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemImageMoreTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageMoreTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageMoreTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind runs on the new root alone; a non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_image_more_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMoreTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemImageMoreTitleBinding((TextView) rootView);
  }
}
