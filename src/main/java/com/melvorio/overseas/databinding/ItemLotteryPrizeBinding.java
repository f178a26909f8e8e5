/*
 * Binds the item_lottery_prize layout, a FrameLayout root that holds a background image, an icon
 * image and a name text. inflate creates the layout and hands its root to bind, and bind can also
 * be called directly on an already inflated view. The root is cast to FrameLayout only after the
 * three lookups succeed, so a root of another type fails with a ClassCastException at that point.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class ItemLotteryPrizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView prizeBg;

  @NonNull
  public final ImageView prizeIcon;

  @NonNull
  public final TextView prizeName;

  private ItemLotteryPrizeBinding(@NonNull FrameLayout rootView, @NonNull ImageView prizeBg,
      @NonNull ImageView prizeIcon, @NonNull TextView prizeName) {
    this.rootView = rootView;
    this.prizeBg = prizeBg;
    this.prizeIcon = prizeIcon;
    this.prizeName = prizeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container, and the caller must supply
   * them when adding it.
   */
  @NonNull
  public static ItemLotteryPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lottery_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryPrizeBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id for the error.
    int id;
    missingId: {
      // Lookups run prize_bg, then prize_icon, then prize_name. If several are absent, only the
      // first in this order is reported.
      id = R.id.prize_bg;
      ImageView prizeBg = ViewBindings.findChildViewById(rootView, id);
      if (prizeBg == null) {
        break missingId;
      }

      id = R.id.prize_icon;
      ImageView prizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (prizeIcon == null) {
        break missingId;
      }

      id = R.id.prize_name;
      TextView prizeName = ViewBindings.findChildViewById(rootView, id);
      if (prizeName == null) {
        break missingId;
      }

      return new ItemLotteryPrizeBinding((FrameLayout) rootView, prizeBg, prizeIcon, prizeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
