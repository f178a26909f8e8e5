/*
 * Binds the FrameLayout-rooted layout R.layout.fragment_test_nohilt_ads_layout. It exposes the
 * root twice, because rootLayout and contentLayout share one view, and adds a Button found under
 * the id test_btn. inflate creates the tree and passes it to bind, which either returns a complete
 * binding or throws with the name of the absent id.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class FragmentTestNohiltAdsLayoutBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final Button testButton;

  private FragmentTestNohiltAdsLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout contentLayout, @NonNull Button testButton) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.testButton = testButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTestNohiltAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestNohiltAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_test_nohilt_ads_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestNohiltAdsLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view in "id".
    int id;
    missingId: {
      // contentLayout is the root cast directly, so it needs no lookup and cannot be missing; only
      // a root that is not a FrameLayout fails here, with ClassCastException.
      FrameLayout contentLayout = (FrameLayout) rootView;

      // The lookup uses R.id.test_btn, not the field name, so a layout without that id makes bind
      // throw with that resource name.
      id = R.id.test_btn;
      Button testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      return new FragmentTestNohiltAdsLayoutBinding((FrameLayout) rootView, contentLayout,
          testButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
