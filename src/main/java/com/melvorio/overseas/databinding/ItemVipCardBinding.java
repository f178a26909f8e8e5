/*
 * Binds the item_vip_card layout, exposing a nested card ConstraintLayout, a discount LinearLayout
 * and five TextViews for discount, current price, original price, slogan and unit title. inflate
 * creates the root and hands it to bind, which checks the seven ids in a fixed order and builds
 * the binding only when every one resolves. The outer root and the inner cardLayout are separate
 * ConstraintLayout views: getRoot returns the outer one, while cardLayout is a descendant found by
 * id. All fields are final and assigned once in the private constructor.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class ItemVipCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final TextView nowPrice;

  @NonNull
  public final TextView originalPriceTv;

  @NonNull
  public final TextView sloganTv;

  @NonNull
  public final TextView unitTitle;

  private ItemVipCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardLayout, @NonNull LinearLayout discountLayout,
      @NonNull TextView discountTv, @NonNull TextView nowPrice, @NonNull TextView originalPriceTv,
      @NonNull TextView sloganTv, @NonNull TextView unitTitle) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.discountLayout = discountLayout;
    this.discountTv = discountTv;
    this.nowPrice = nowPrice;
    this.originalPriceTv = originalPriceTv;
    this.sloganTv = sloganTv;
    this.unitTitle = unitTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so the root keeps layout params
    // built from its XML. addView below uses them when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id for the error.
    int id;
    missingId: {
      // The seven lookups run in the order card_layout, discount_layout, discount_tv, now_price,
      // original_price_tv, slogan_tv, unit_title. If, for example, both discount_tv and slogan_tv
      // are absent, only discount_tv is reported, because the block is left at the third check.
      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_tv;
      TextView discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.now_price;
      TextView nowPrice = ViewBindings.findChildViewById(rootView, id);
      if (nowPrice == null) {
        break missingId;
      }

      id = R.id.original_price_tv;
      TextView originalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTv == null) {
        break missingId;
      }

      id = R.id.slogan_tv;
      TextView sloganTv = ViewBindings.findChildViewById(rootView, id);
      if (sloganTv == null) {
        break missingId;
      }

      id = R.id.unit_title;
      TextView unitTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitTitle == null) {
        break missingId;
      }

      // Every argument here is non-null, since each lookup above leaves the block on null.
      return new ItemVipCardBinding((ConstraintLayout) rootView, cardLayout, discountLayout,
          discountTv, nowPrice, originalPriceTv, sloganTv, unitTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
