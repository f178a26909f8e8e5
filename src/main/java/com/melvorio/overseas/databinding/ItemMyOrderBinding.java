/*
 * Binds the item_my_order layout: a ConstraintLayout root with five TextViews for bzIdTv, money,
 * order id, time and title. inflate creates the layout and optionally attaches it, then bind
 * resolves the five ids one after another below the root. The binding is constructed only when all
 * five are present. The fields are public and final, so callers read the views directly without
 * further lookups.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class ItemMyOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bzIdTv;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final TextView orderIdTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  private ItemMyOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bzIdTv,
      @NonNull TextView moneyTv, @NonNull TextView orderIdTv, @NonNull TextView timeTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bzIdTv = bzIdTv;
    this.moneyTv = moneyTv;
    this.orderIdTv = orderIdTv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because addView runs before bind, a missing child still leaves the root added to parent when
    // the exception is thrown.
    View root = inflater.inflate(R.layout.item_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyOrderBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id for the error.
    int id;
    missingId: {
      // The id constant is bz_idtv, with no underscore before tv, while the field is bzIdTv.
      // Renaming the view in the layout means changing this constant too.
      id = R.id.bz_idtv;
      TextView bzIdTv = ViewBindings.findChildViewById(rootView, id);
      if (bzIdTv == null) {
        break missingId;
      }

      id = R.id.money_tv;
      TextView moneyTv = ViewBindings.findChildViewById(rootView, id);
      if (moneyTv == null) {
        break missingId;
      }

      id = R.id.order_id_tv;
      TextView orderIdTv = ViewBindings.findChildViewById(rootView, id);
      if (orderIdTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemMyOrderBinding((ConstraintLayout) rootView, bzIdTv, moneyTv, orderIdTv, timeTv,
          titleTv);
    }
    // getResourceName throws if id is not a known resource. Here id always comes from an R.id
    // constant assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
