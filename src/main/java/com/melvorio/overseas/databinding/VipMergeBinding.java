/*
 * Binds the vip_merge layout, the list of VIP benefits included by fragment_creat_vip. Its rows
 * have no ids, so bind only casts the root.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvorio.overseas.R;

/**
 * Binding that holds only the root LinearLayout; its constructor is private, so instances come
 * only from bind or the inflate overloads.
 */
public final class VipMergeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private VipMergeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent is used only to build the root's
    // layout params. When attachToParent is true, the root is added by hand below, and that needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.vip_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipMergeBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a Java caller passing null fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException, for example when bind
    // is given a view from a different layout.
    return new VipMergeBinding((LinearLayout) rootView);
  }
}
