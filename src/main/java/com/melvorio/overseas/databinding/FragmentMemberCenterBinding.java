/*
 * Holds typed references to the views of the fragment_member_center layout, so callers reach them
 * without repeated lookups. An instance is built only through bind, which both inflate overloads
 * reach after inflating the layout. bind finds each required view by id, wraps the title_bar view
 * in a CustomTitleBarBinding, and passes everything to the private constructor. Every field is
 * final and non-null once construction succeeds, so the object is a fixed snapshot of one inflated
 * view tree. A missing view stops construction with a NullPointerException that names the absent
 * id.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class FragmentMemberCenterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout; every public field below is a descendant of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allPrivilegeChipTv;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout benefitTextLayout;

  @NonNull
  public final LinearLayout benefitsCard;

  @NonNull
  public final TextView discountChipTv;

  @NonNull
  public final TextView expireTv;

  @NonNull
  public final TextView joinTimeTv;

  @NonNull
  public final ConstraintLayout lifetimeCard;

  @NonNull
  public final ImageView lifetimeLevelImage;

  @NonNull
  public final ImageView memberLevelImage;

  @NonNull
  public final TextView memberLifetimeTitleTv;

  @NonNull
  public final TextView memberOriginalPriceTv;

  @NonNull
  public final TextView memberPriceCurrencyTv;

  @NonNull
  public final TextView memberPriceTv;

  @NonNull
  public final ConstraintLayout memberProfileCard;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final ImageView profileBadgeImage;

  /**
   * A nested binding rather than a View: bind wraps the title_bar view with
   * CustomTitleBarBinding.bind, so the title bar's children are reached through this object.
   */
  @NonNull
  public final CustomTitleBarBinding titleBar;

  @NonNull
  public final TextView uidTv;

  @NonNull
  public final TextView unlockAllButton;

  /**
   * Private, so the only way to get an instance is bind, which has already null-checked every
   * argument.
   */
  private FragmentMemberCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allPrivilegeChipTv, @NonNull ImageView avatarImage,
      @NonNull LinearLayout benefitTextLayout, @NonNull LinearLayout benefitsCard,
      @NonNull TextView discountChipTv, @NonNull TextView expireTv, @NonNull TextView joinTimeTv,
      @NonNull ConstraintLayout lifetimeCard, @NonNull ImageView lifetimeLevelImage,
      @NonNull ImageView memberLevelImage, @NonNull TextView memberLifetimeTitleTv,
      @NonNull TextView memberOriginalPriceTv, @NonNull TextView memberPriceCurrencyTv,
      @NonNull TextView memberPriceTv, @NonNull ConstraintLayout memberProfileCard,
      @NonNull TextView nicknameTv, @NonNull ImageView profileBadgeImage,
      @NonNull CustomTitleBarBinding titleBar, @NonNull TextView uidTv,
      @NonNull TextView unlockAllButton) {
    this.rootView = rootView;
    this.allPrivilegeChipTv = allPrivilegeChipTv;
    this.avatarImage = avatarImage;
    this.benefitTextLayout = benefitTextLayout;
    this.benefitsCard = benefitsCard;
    this.discountChipTv = discountChipTv;
    this.expireTv = expireTv;
    this.joinTimeTv = joinTimeTv;
    this.lifetimeCard = lifetimeCard;
    this.lifetimeLevelImage = lifetimeLevelImage;
    this.memberLevelImage = memberLevelImage;
    this.memberLifetimeTitleTv = memberLifetimeTitleTv;
    this.memberOriginalPriceTv = memberOriginalPriceTv;
    this.memberPriceCurrencyTv = memberPriceCurrencyTv;
    this.memberPriceTv = memberPriceTv;
    this.memberProfileCard = memberProfileCard;
    this.nicknameTv = nicknameTv;
    this.profileBadgeImage = profileBadgeImage;
    this.titleBar = titleBar;
    this.uidTv = uidTv;
    this.unlockAllButton = unlockAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * until something adds it.
   */
  @NonNull
  public static FragmentMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so LayoutInflater returns the layout's own root rather than parent,
    // which bind needs; parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_member_center, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberCenterBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after the block, and the
    // block can only end normally through its return.
    missingId: {
      id = R.id.all_privilege_chip_tv;
      // Lookups run in alphabetical order of field name and stop at the first missing view, so
      // only that one is reported; for example, if expire_tv were absent, the first five lookups
      // succeed and the sixth breaks out.
      TextView allPrivilegeChipTv = ViewBindings.findChildViewById(rootView, id);
      if (allPrivilegeChipTv == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.benefit_text_layout;
      LinearLayout benefitTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitTextLayout == null) {
        break missingId;
      }

      id = R.id.benefits_card;
      LinearLayout benefitsCard = ViewBindings.findChildViewById(rootView, id);
      if (benefitsCard == null) {
        break missingId;
      }

      id = R.id.discount_chip_tv;
      TextView discountChipTv = ViewBindings.findChildViewById(rootView, id);
      if (discountChipTv == null) {
        break missingId;
      }

      id = R.id.expire_tv;
      TextView expireTv = ViewBindings.findChildViewById(rootView, id);
      if (expireTv == null) {
        break missingId;
      }

      id = R.id.join_time_tv;
      TextView joinTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (joinTimeTv == null) {
        break missingId;
      }

      id = R.id.lifetime_card;
      ConstraintLayout lifetimeCard = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeCard == null) {
        break missingId;
      }

      id = R.id.lifetime_level_image;
      ImageView lifetimeLevelImage = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeLevelImage == null) {
        break missingId;
      }

      id = R.id.member_level_image;
      ImageView memberLevelImage = ViewBindings.findChildViewById(rootView, id);
      if (memberLevelImage == null) {
        break missingId;
      }

      id = R.id.member_lifetime_title_tv;
      TextView memberLifetimeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (memberLifetimeTitleTv == null) {
        break missingId;
      }

      id = R.id.member_original_price_tv;
      TextView memberOriginalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (memberOriginalPriceTv == null) {
        break missingId;
      }

      id = R.id.member_price_currency_tv;
      TextView memberPriceCurrencyTv = ViewBindings.findChildViewById(rootView, id);
      if (memberPriceCurrencyTv == null) {
        break missingId;
      }

      id = R.id.member_price_tv;
      TextView memberPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (memberPriceTv == null) {
        break missingId;
      }

      id = R.id.member_profile_card;
      ConstraintLayout memberProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (memberProfileCard == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.profile_badge_image;
      ImageView profileBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (profileBadgeImage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View; only after the null check is it handed to
      // CustomTitleBarBinding.bind, whose result fills the titleBar field.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      id = R.id.uid_tv;
      TextView uidTv = ViewBindings.findChildViewById(rootView, id);
      if (uidTv == null) {
        break missingId;
      }

      id = R.id.unlock_all_button;
      TextView unlockAllButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockAllButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even though every child lookup succeeded.
      return new FragmentMemberCenterBinding((ConstraintLayout) rootView, allPrivilegeChipTv,
          avatarImage, benefitTextLayout, benefitsCard, discountChipTv, expireTv, joinTimeTv,
          lifetimeCard, lifetimeLevelImage, memberLevelImage, memberLifetimeTitleTv,
          memberOriginalPriceTv, memberPriceCurrencyTv, memberPriceTv, memberProfileCard, nicknameTv,
          profileBadgeImage, binding_titleBar, uidTv, unlockAllButton);
    }
    // getResourceName turns the int id into its full resource name, for example one ending in
    // id/expire_tv, so the message names the layout entry instead of a bare number; it needs
    // rootView's Resources to do so.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
