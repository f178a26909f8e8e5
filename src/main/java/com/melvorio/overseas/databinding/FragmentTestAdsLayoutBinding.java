/*
 * Wraps a layout whose root is a FrameLayout. inflate builds the tree from
 * R.layout.fragment_test_ads_layout and passes it to bind, which casts the root and stores it in
 * both rootLayout and contentLayout, so the two fields always hold the same view.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvorio.overseas.R;

public final class FragmentTestAdsLayoutBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout contentLayout;

  private FragmentTestAdsLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTestAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach off lets the parent supply layout params for the root;
    // attaching is then done by addView, which throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.fragment_test_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestAdsLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because contentLayout is the root itself; a root that is not a
    // FrameLayout fails here with ClassCastException.
    FrameLayout contentLayout = (FrameLayout) rootView;

    return new FragmentTestAdsLayoutBinding((FrameLayout) rootView, contentLayout);
  }
}
