/*
 * Binds the views of the fragment_creat_vip layout to typed fields, so callers reach them without
 * repeated id lookups. Either inflate overload creates the view tree and hands it to bind. bind
 * resolves every required id under the root, wraps the included title_bar and vip_benenfits_layout
 * views in their own binding objects, and passes everything to the private constructor. A finished
 * instance never changes, and getRoot returns the ConstraintLayout to display. Any absent id stops
 * binding at once with an exception naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;
import com.melvorio.overseas.view.AutoScrollRecyclerView;

public final class FragmentCreatVipBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires; it is the
   * same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView cardDescibe;

  @NonNull
  public final RecyclerView cardRecycleview;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView payInfoTitle;

  @NonNull
  public final TextView payInfoTv;

  @NonNull
  public final LinearLayout sampleLayout;

  /**
   * Typed as the app's AutoScrollRecyclerView, so the layout must declare that class for this id
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AutoScrollRecyclerView sampleOrderRecycleview;

  @NonNull
  public final TextView sampleTitle;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextView tabeLayoutTitle;

  /**
   * Holds the nested binding of the included title bar rather than its root view, so its children
   * are reached through that binding.
   */
  @NonNull
  public final CustomTitleBarBinding titleBar;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView topRightTv;

  @NonNull
  public final TextView userInfoTv;

  @NonNull
  public final ConstraintLayout userLayout;

  /**
   * Same pattern as titleBar: a nested VipMergeBinding built from the view found under
   * vip_benenfits_layout.
   */
  @NonNull
  public final VipMergeBinding vipBenenfitsLayout;

  private FragmentCreatVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull TextView cardDescibe, @NonNull RecyclerView cardRecycleview, @NonNull TextView nameTv,
      @NonNull TextView payInfoTitle, @NonNull TextView payInfoTv, @NonNull LinearLayout sampleLayout,
      @NonNull AutoScrollRecyclerView sampleOrderRecycleview, @NonNull TextView sampleTitle,
      @NonNull Button subscribeButton, @NonNull TextView tabeLayoutTitle,
      @NonNull CustomTitleBarBinding titleBar, @NonNull ConstraintLayout topLayout,
      @NonNull TextView topRightTv, @NonNull TextView userInfoTv,
      @NonNull ConstraintLayout userLayout, @NonNull VipMergeBinding vipBenenfitsLayout) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.cardDescibe = cardDescibe;
    this.cardRecycleview = cardRecycleview;
    this.nameTv = nameTv;
    this.payInfoTitle = payInfoTitle;
    this.payInfoTv = payInfoTv;
    this.sampleLayout = sampleLayout;
    this.sampleOrderRecycleview = sampleOrderRecycleview;
    this.sampleTitle = sampleTitle;
    this.subscribeButton = subscribeButton;
    this.tabeLayoutTitle = tabeLayoutTitle;
    this.titleBar = titleBar;
    this.topLayout = topLayout;
    this.topRightTv = topRightTv;
    this.userInfoTv = userInfoTv;
    this.userLayout = userLayout;
    this.vipBenenfitsLayout = vipBenenfitsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params; use the
    // three-argument form when the view goes into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent while
    // the attach happens below; attachToParent true therefore needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_creat_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws when the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCreatVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed check breaks out to the shared error path below; the block can only be left by
    // break, because it ends in a return.
    missingId: {
      // Only the first missing view in this order is reported: if avatar_image and name_tv were
      // both absent, id would still hold R.id.avatar_image when the break fires.
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.card_descibe;
      TextView cardDescibe = ViewBindings.findChildViewById(rootView, id);
      if (cardDescibe == null) {
        break missingId;
      }

      id = R.id.card_recycleview;
      RecyclerView cardRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (cardRecycleview == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pay_info_title;
      TextView payInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (payInfoTitle == null) {
        break missingId;
      }

      id = R.id.pay_info_tv;
      TextView payInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (payInfoTv == null) {
        break missingId;
      }

      id = R.id.sample_layout;
      LinearLayout sampleLayout = ViewBindings.findChildViewById(rootView, id);
      if (sampleLayout == null) {
        break missingId;
      }

      id = R.id.sample_order_recycleview;
      AutoScrollRecyclerView sampleOrderRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (sampleOrderRecycleview == null) {
        break missingId;
      }

      id = R.id.sample_title;
      TextView sampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (sampleTitle == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.tabe_layout_title;
      TextView tabeLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabeLayoutTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View so CustomTitleBarBinding can bind the included layout; top_layout
      // is not checked until that nested bind returns.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_right_tv;
      TextView topRightTv = ViewBindings.findChildViewById(rootView, id);
      if (topRightTv == null) {
        break missingId;
      }

      id = R.id.user_info_tv;
      TextView userInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTv == null) {
        break missingId;
      }

      id = R.id.user_layout;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.vip_benenfits_layout;
      View vipBenenfitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipBenenfitsLayout == null) {
        break missingId;
      }
      VipMergeBinding binding_vipBenenfitsLayout = VipMergeBinding.bind(vipBenenfitsLayout);

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentCreatVipBinding((ConstraintLayout) rootView, avatarImage, cardDescibe,
          cardRecycleview, nameTv, payInfoTitle, payInfoTv, sampleLayout, sampleOrderRecycleview,
          sampleTitle, subscribeButton, tabeLayoutTitle, binding_titleBar, topLayout, topRightTv,
          userInfoTv, userLayout, binding_vipBenenfitsLayout);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
