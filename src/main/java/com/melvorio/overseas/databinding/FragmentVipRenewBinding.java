/*
 * Gives typed access to the views of the fragment_vip_renew layout, whose root is a
 * ConstraintLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up 23 child views by id and wraps the three included plan slots (week, month and year) in
 * IncludeVipRenewPlanBinding objects, then hands everything to the private constructor. bind
 * returns only after every lookup succeeds, so every public field is non-null for the object's
 * whole life. The fields are final, so they always point at the views found when the binding was
 * built.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class FragmentVipRenewBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot; every public field refers to a view
   * inside this same tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout agreementCheckLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView benefitDownloadNoAdsTv;

  @NonNull
  public final TextView benefitNoAdsTv;

  @NonNull
  public final TextView benefitToolsTv;

  @NonNull
  public final ConstraintLayout benefitsLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView close2;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final ImageView lifetimeIconImage;

  @NonNull
  public final ConstraintLayout lifetimeLayout;

  @NonNull
  public final TextView lifetimeOriginalPriceTv;

  @NonNull
  public final TextView lifetimePriceTv;

  @NonNull
  public final TextView lifetimeSloganTv;

  @NonNull
  public final ConstraintLayout lifetimeTitleLayout;

  @NonNull
  public final TextView lifetimeTitleTv;

  /**
   * Held as a nested IncludeVipRenewPlanBinding rather than a View. weekPlanLayout and
   * yearPlanLayout have the same type, so all three plan slots expose the same set of fields, and
   * a change to that included layout affects all three.
   */
  @NonNull
  public final IncludeVipRenewPlanBinding monthPlanLayout;

  @NonNull
  public final ImageView payBrandImage;

  /**
   * A Barrier is a ConstraintLayout helper with no drawn content of its own, but it is looked up
   * and checked like any other child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier planBottomBarrier;

  @NonNull
  public final ConstraintLayout planLayout;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final ImageView topBgImage;

  @NonNull
  public final TextView userPriviceText;

  @NonNull
  public final IncludeVipRenewPlanBinding weekPlanLayout;

  @NonNull
  public final IncludeVipRenewPlanBinding yearPlanLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the parameters follow the same order as the fields.
   */
  private FragmentVipRenewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agreementCheckLayout, @NonNull ImageView badgeImage,
      @NonNull TextView benefitDownloadNoAdsTv, @NonNull TextView benefitNoAdsTv,
      @NonNull TextView benefitToolsTv, @NonNull ConstraintLayout benefitsLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull CheckBox checkBox, @NonNull ImageView close2,
      @NonNull NestedScrollView contentScrollView, @NonNull ImageView lifetimeIconImage,
      @NonNull ConstraintLayout lifetimeLayout, @NonNull TextView lifetimeOriginalPriceTv,
      @NonNull TextView lifetimePriceTv, @NonNull TextView lifetimeSloganTv,
      @NonNull ConstraintLayout lifetimeTitleLayout, @NonNull TextView lifetimeTitleTv,
      @NonNull IncludeVipRenewPlanBinding monthPlanLayout, @NonNull ImageView payBrandImage,
      @NonNull Barrier planBottomBarrier, @NonNull ConstraintLayout planLayout,
      @NonNull Button subscribeButton, @NonNull ImageView topBgImage,
      @NonNull TextView userPriviceText, @NonNull IncludeVipRenewPlanBinding weekPlanLayout,
      @NonNull IncludeVipRenewPlanBinding yearPlanLayout) {
    this.rootView = rootView;
    this.agreementCheckLayout = agreementCheckLayout;
    this.badgeImage = badgeImage;
    this.benefitDownloadNoAdsTv = benefitDownloadNoAdsTv;
    this.benefitNoAdsTv = benefitNoAdsTv;
    this.benefitToolsTv = benefitToolsTv;
    this.benefitsLayout = benefitsLayout;
    this.bottomLayout = bottomLayout;
    this.checkBox = checkBox;
    this.close2 = close2;
    this.contentScrollView = contentScrollView;
    this.lifetimeIconImage = lifetimeIconImage;
    this.lifetimeLayout = lifetimeLayout;
    this.lifetimeOriginalPriceTv = lifetimeOriginalPriceTv;
    this.lifetimePriceTv = lifetimePriceTv;
    this.lifetimeSloganTv = lifetimeSloganTv;
    this.lifetimeTitleLayout = lifetimeTitleLayout;
    this.lifetimeTitleTv = lifetimeTitleTv;
    this.monthPlanLayout = monthPlanLayout;
    this.payBrandImage = payBrandImage;
    this.planBottomBarrier = planBottomBarrier;
    this.planLayout = planLayout;
    this.subscribeButton = subscribeButton;
    this.topBgImage = topBgImage;
    this.userPriviceText = userPriviceText;
    this.weekPlanLayout = weekPlanLayout;
    this.yearPlanLayout = yearPlanLayout;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout_ attributes on the root element are not resolved against any
   * container; use the three-argument overload when the future parent is known.
   */
  @NonNull
  public static FragmentVipRenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while always passing false lets the inflater build the root's LayoutParams
    // from the parent's type without attaching it. With attach set to true, inflate would return
    // the parent instead, and bind needs the new root.
    View root = inflater.inflate(R.layout.fragment_vip_renew, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child is checked right after inflation, so a layout that lacks any expected
    // id fails here and not later, at first use.
    return bind(root);
  }

  @NonNull
  public static FragmentVipRenewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step writes its id into id before searching, so after a break id still holds the id
    // that was not found. The first failure ends the block: if both check_box and close2 were
    // missing, only check_box would be reported, because it is tried first.
    missingId: {
      id = R.id.agreement_check_layout;
      // findChildViewById searches the descendants of rootView but not rootView itself, so an id
      // placed on the root element would not satisfy this check.
      ConstraintLayout agreementCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckLayout == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.benefit_download_no_ads_tv;
      TextView benefitDownloadNoAdsTv = ViewBindings.findChildViewById(rootView, id);
      if (benefitDownloadNoAdsTv == null) {
        break missingId;
      }

      id = R.id.benefit_no_ads_tv;
      TextView benefitNoAdsTv = ViewBindings.findChildViewById(rootView, id);
      if (benefitNoAdsTv == null) {
        break missingId;
      }

      id = R.id.benefit_tools_tv;
      TextView benefitToolsTv = ViewBindings.findChildViewById(rootView, id);
      if (benefitToolsTv == null) {
        break missingId;
      }

      id = R.id.benefits_layout;
      ConstraintLayout benefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitsLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.close2;
      ImageView close2 = ViewBindings.findChildViewById(rootView, id);
      if (close2 == null) {
        break missingId;
      }

      id = R.id.content_scroll_view;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.lifetime_icon_image;
      ImageView lifetimeIconImage = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeIconImage == null) {
        break missingId;
      }

      id = R.id.lifetime_layout;
      ConstraintLayout lifetimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeLayout == null) {
        break missingId;
      }

      id = R.id.lifetime_original_price_tv;
      TextView lifetimeOriginalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeOriginalPriceTv == null) {
        break missingId;
      }

      id = R.id.lifetime_price_tv;
      TextView lifetimePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (lifetimePriceTv == null) {
        break missingId;
      }

      id = R.id.lifetime_slogan_tv;
      TextView lifetimeSloganTv = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeSloganTv == null) {
        break missingId;
      }

      id = R.id.lifetime_title_layout;
      ConstraintLayout lifetimeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeTitleLayout == null) {
        break missingId;
      }

      id = R.id.lifetime_title_tv;
      TextView lifetimeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeTitleTv == null) {
        break missingId;
      }

      id = R.id.month_plan_layout;
      // The included slot is fetched as a plain View, and only its presence is checked here;
      // IncludeVipRenewPlanBinding.bind then wraps it, and bind does not catch anything that call
      // throws.
      View monthPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthPlanLayout == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so a failure inside the month
      // slot surfaces before a later missing id such as pay_brand_image could be reported.
      IncludeVipRenewPlanBinding binding_monthPlanLayout = IncludeVipRenewPlanBinding.bind(monthPlanLayout);

      id = R.id.pay_brand_image;
      ImageView payBrandImage = ViewBindings.findChildViewById(rootView, id);
      if (payBrandImage == null) {
        break missingId;
      }

      id = R.id.plan_bottom_barrier;
      Barrier planBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (planBottomBarrier == null) {
        break missingId;
      }

      id = R.id.plan_layout;
      ConstraintLayout planLayout = ViewBindings.findChildViewById(rootView, id);
      if (planLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.top_bg_image;
      ImageView topBgImage = ViewBindings.findChildViewById(rootView, id);
      if (topBgImage == null) {
        break missingId;
      }

      id = R.id.user_privice_text;
      TextView userPriviceText = ViewBindings.findChildViewById(rootView, id);
      if (userPriviceText == null) {
        break missingId;
      }

      id = R.id.week_plan_layout;
      View weekPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekPlanLayout == null) {
        break missingId;
      }
      // Week slot, handled the same way as the month slot but bound after user_privice_text has
      // been found.
      IncludeVipRenewPlanBinding binding_weekPlanLayout = IncludeVipRenewPlanBinding.bind(weekPlanLayout);

      id = R.id.year_plan_layout;
      View yearPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearPlanLayout == null) {
        break missingId;
      }
      // Year slot, the last lookup; reaching the line after it means all 26 required children were
      // found.
      IncludeVipRenewPlanBinding binding_yearPlanLayout = IncludeVipRenewPlanBinding.bind(yearPlanLayout);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here instead of the missing-view error.
      return new FragmentVipRenewBinding((ConstraintLayout) rootView, agreementCheckLayout,
          badgeImage, benefitDownloadNoAdsTv, benefitNoAdsTv, benefitToolsTv, benefitsLayout,
          bottomLayout, checkBox, close2, contentScrollView, lifetimeIconImage, lifetimeLayout,
          lifetimeOriginalPriceTv, lifetimePriceTv, lifetimeSloganTv, lifetimeTitleLayout,
          lifetimeTitleTv, binding_monthPlanLayout, payBrandImage, planBottomBarrier, planLayout,
          subscribeButton, topBgImage, userPriviceText, binding_weekPlanLayout,
          binding_yearPlanLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
