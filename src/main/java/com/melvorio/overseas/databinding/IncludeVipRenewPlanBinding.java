/*
 * Wraps the include_vip_renew_plan layout, a ConstraintLayout with title, slogan, price and
 * original-price texts and a nested LinearLayout. Both inflate overloads inflate the layout and
 * call bind. bind looks up the five children in order and returns a holder with all of them
 * non-null, or throws at the first missing one. The root is not exposed as a field and is reached
 * only through getRoot.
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

// View binding for the included VIP renewal plan layout (include_vip_renew_plan.xml).
public final class IncludeVipRenewPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView sloganText;

  @NonNull
  public final TextView titleText;

  /**
   * A LinearLayout nested inside the root and found by id, separate from the root
   * ConstraintLayout.
   */
  @NonNull
  public final LinearLayout vipRenewChildLayout;

  private IncludeVipRenewPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView originalPriceText, @NonNull TextView priceText,
      @NonNull TextView sloganText, @NonNull TextView titleText,
      @NonNull LinearLayout vipRenewChildLayout) {
    this.rootView = rootView;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.sloganText = sloganText;
    this.titleText = titleText;
    this.vipRenewChildLayout = vipRenewChildLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVipRenewPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVipRenewPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below on request and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.include_vip_renew_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVipRenewPlanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run original price, price, slogan, title, child layout, and the first null breaks
    // out with id still holding that lookup's id. If original_price_tv is absent, nothing further
    // is searched, and the message names original_price_tv even if title_tv is also missing.
    missingId: {
      id = R.id.original_price_tv;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.slogan_tv;
      TextView sloganText = ViewBindings.findChildViewById(rootView, id);
      if (sloganText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vip_renew_child_layout;
      // The found view is cast to LinearLayout. A differently typed view with this id makes bind
      // throw ClassCastException.
      LinearLayout vipRenewChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipRenewChildLayout == null) {
        break missingId;
      }

      // The root is cast only after all five children were found. A non-ConstraintLayout root then
      // throws ClassCastException.
      return new IncludeVipRenewPlanBinding((ConstraintLayout) rootView, originalPriceText,
          priceText, sloganText, titleText, vipRenewChildLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
