/*
 * Ties the views of the item_ads_layout layout to typed fields so callers can reach them without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * checks each required child in a fixed order and builds the object only when all of them are
 * found. Otherwise it throws, naming the first missing id. The FrameLayout root is returned by
 * getRoot and also stored as the container field, and the self_render_view subtree gets its own
 * nested binding.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anythink.nativead.api.ATNativeView;
import com.melvorio.overseas.R;

public final class ItemAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ATNativeView adContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageButton forceCloseButton;

  @NonNull
  public final LayoutNativeSelfBinding selfRenderView;

  private ItemAdsLayoutBinding(@NonNull FrameLayout rootView, @NonNull ATNativeView adContainer,
      @NonNull FrameLayout container, @NonNull AppCompatImageButton forceCloseButton,
      @NonNull LayoutNativeSelfBinding selfRenderView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.container = container;
    this.forceCloseButton = forceCloseButton;
    this.selfRenderView = selfRenderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout params from any parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here. When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_container;
      ATNativeView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // This is the same object as rootView. bind assumes the layout's root is a FrameLayout, and
      // the casts throw ClassCastException for any other root type.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.force_close_button;
      AppCompatImageButton forceCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (forceCloseButton == null) {
        break missingId;
      }

      id = R.id.self_render_view;
      View selfRenderView = ViewBindings.findChildViewById(rootView, id);
      if (selfRenderView == null) {
        break missingId;
      }
      // The nested binding for the self-render subtree is built only after all three lookups have
      // succeeded.
      LayoutNativeSelfBinding binding_selfRenderView = LayoutNativeSelfBinding.bind(selfRenderView);

      return new ItemAdsLayoutBinding((FrameLayout) rootView, adContainer, container,
          forceCloseButton, binding_selfRenderView);
    }
    // For example, a missing force_close_button puts its full resource name, in
    // package:id/force_close_button form, into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
