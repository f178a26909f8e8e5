/*
 * Wraps the dialog_pay layout so callers reach its ten child views through typed final fields
 * instead of repeated lookups. A binding comes from inflate, which builds the layout and passes
 * the root to bind, or from bind called directly on a root that was inflated elsewhere. bind looks
 * up each required child in a fixed order. If any lookup fails, it throws a NullPointerException
 * naming the first missing ID, so a returned binding never holds a null field.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

/**
 * Every field is final and set once in the constructor, so the binding keeps the views found when
 * bind ran and does not track views that are replaced later.
 */
public final class DialogPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView payDescTv;

  @NonNull
  public final Button payDownloadBtn;

  /**
   * Typed as LinearLayout rather than Button, so if a layout edit changes this view's class, the
   * implicit cast in bind throws a ClassCastException at runtime.
   */
  @NonNull
  public final LinearLayout subscribeNowBtn;

  @NonNull
  public final TextView subscribeToEnjoyTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView topBackImage;

  @NonNull
  public final TextView topTv;

  @NonNull
  public final TextView unlockWithoutAdsTv;

  @NonNull
  public final Button watchingAdsBtn;

  private DialogPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView payDescTv,
      @NonNull Button payDownloadBtn, @NonNull LinearLayout subscribeNowBtn,
      @NonNull TextView subscribeToEnjoyTv, @NonNull TextView titleTv,
      @NonNull ImageView topBackImage, @NonNull TextView topTv,
      @NonNull TextView unlockWithoutAdsTv, @NonNull Button watchingAdsBtn) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.payDescTv = payDescTv;
    this.payDownloadBtn = payDownloadBtn;
    this.subscribeNowBtn = subscribeNowBtn;
    this.subscribeToEnjoyTv = subscribeToEnjoyTv;
    this.titleTv = titleTv;
    this.topBackImage = topBackImage;
    this.topTv = topTv;
    this.unlockWithoutAdsTv = unlockWithoutAdsTv;
    this.watchingAdsBtn = watchingAdsBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching, so the return value stays the inflated root. A true attachToParent with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the absent view.
    // For example, with content_layout and pay_desc_tv present but pay_download_btn absent, the
    // block exits holding R.id.pay_download_btn.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pay_desc_tv;
      TextView payDescTv = ViewBindings.findChildViewById(rootView, id);
      if (payDescTv == null) {
        break missingId;
      }

      id = R.id.pay_download_btn;
      Button payDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (payDownloadBtn == null) {
        break missingId;
      }

      id = R.id.subscribe_now_btn;
      LinearLayout subscribeNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNowBtn == null) {
        break missingId;
      }

      id = R.id.subscribe_to_enjoy_tv;
      TextView subscribeToEnjoyTv = ViewBindings.findChildViewById(rootView, id);
      if (subscribeToEnjoyTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_back_image;
      ImageView topBackImage = ViewBindings.findChildViewById(rootView, id);
      if (topBackImage == null) {
        break missingId;
      }

      id = R.id.top_tv;
      TextView topTv = ViewBindings.findChildViewById(rootView, id);
      if (topTv == null) {
        break missingId;
      }

      id = R.id.unlock_without_ads_tv;
      TextView unlockWithoutAdsTv = ViewBindings.findChildViewById(rootView, id);
      if (unlockWithoutAdsTv == null) {
        break missingId;
      }

      id = R.id.watching_ads_btn;
      Button watchingAdsBtn = ViewBindings.findChildViewById(rootView, id);
      if (watchingAdsBtn == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new DialogPayBinding((ConstraintLayout) rootView, contentLayout, payDescTv,
          payDownloadBtn, subscribeNowBtn, subscribeToEnjoyTv, titleTv, topBackImage, topTv,
          unlockWithoutAdsTv, watchingAdsBtn);
    }
    // getResourceName turns the numeric ID into a package:type/entry string, so the exception
    // message names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
