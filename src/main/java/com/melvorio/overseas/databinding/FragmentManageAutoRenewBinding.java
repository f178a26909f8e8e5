/*
 * Holds typed references to every view of the fragment_manage_auto_renew layout, so callers read
 * fields instead of looking views up by id. Either inflate overload builds the view tree and hands
 * its root to bind. bind resolves each required child and stops with a NullPointerException naming
 * the first id not found. It then passes all results to the private constructor. The title bar is
 * wrapped in its own CustomTitleBarBinding rather than kept as a raw view. All fields are final,
 * so one instance stays tied to one inflated tree.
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

/**
 * Instances come only from bind or the inflate overloads because the constructor is private, and
 * implementing ViewBinding lets getRoot expose the inflated root.
 */
public final class FragmentManageAutoRenewBinding implements ViewBinding {
    /**
     * The layout's root view, which bind casts to ConstraintLayout, so a layout whose root is any
     * other type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final LinearLayout benefitTextLayout;

    @NonNull
    public final TextView cancelAutoRenewButton;

    @NonNull
    public final TextView countdownChipTv;

    @NonNull
    public final TextView deductionHintTv;

    @NonNull
    public final TextView discountChipTv;

    @NonNull
    public final TextView expireTv;

    @NonNull
    public final TextView joinTimeTv;

    /**
     * Found by the id lifetime_card and cast to ConstraintLayout, like renewInfoCard, so the
     * layout must declare both cards with that class or a subclass or bind fails at the cast.
     */
    @NonNull
    public final ConstraintLayout lifetimeCard;

    @NonNull
    public final TextView lifetimeCurrencyTv;

    @NonNull
    public final TextView lifetimeOriginalPriceTv;

    @NonNull
    public final TextView lifetimePriceTv;

    @NonNull
    public final TextView lifetimeTitleTv;

    @NonNull
    public final ImageView memberLevelImage;

    @NonNull
    public final TextView nextRenewDateLabelTv;

    @NonNull
    public final TextView nextRenewDateTv;

    @NonNull
    public final TextView nicknameTv;

    @NonNull
    public final TextView paymentHintTv;

    @NonNull
    public final TextView paymentMethodLabelTv;

    @NonNull
    public final TextView paymentMethodTv;

    @NonNull
    public final ImageView profileBadgeImage;

    @NonNull
    public final TextView renewAmountLabelTv;

    @NonNull
    public final TextView renewAmountTv;

    @NonNull
    public final ConstraintLayout renewInfoCard;

    /**
     * Nested binding for the included title bar, created in bind from the view with the id
     * title_bar, through which that layout's own child views are reached.
     */
    @NonNull
    public final CustomTitleBarBinding titleBar;

    @NonNull
    public final TextView uidTv;

    @NonNull
    public final TextView unlockLifetimeButton;

    /**
     * Only stores views that bind has already found and cast, which is why every parameter can be
     * marked non-null without further checks here.
     */
    private FragmentManageAutoRenewBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ImageView avatarImage,
                                           @NonNull LinearLayout benefitTextLayout,
                                           @NonNull TextView cancelAutoRenewButton,
                                           @NonNull TextView countdownChipTv,
                                           @NonNull TextView deductionHintTv,
                                           @NonNull TextView discountChipTv,
                                           @NonNull TextView expireTv,
                                           @NonNull TextView joinTimeTv,
                                           @NonNull ConstraintLayout lifetimeCard,
                                           @NonNull TextView lifetimeCurrencyTv,
                                           @NonNull TextView lifetimeOriginalPriceTv,
                                           @NonNull TextView lifetimePriceTv,
                                           @NonNull TextView lifetimeTitleTv,
                                           @NonNull ImageView memberLevelImage,
                                           @NonNull TextView nextRenewDateLabelTv,
                                           @NonNull TextView nextRenewDateTv,
                                           @NonNull TextView nicknameTv,
                                           @NonNull TextView paymentHintTv,
                                           @NonNull TextView paymentMethodLabelTv,
                                           @NonNull TextView paymentMethodTv,
                                           @NonNull ImageView profileBadgeImage,
                                           @NonNull TextView renewAmountLabelTv,
                                           @NonNull TextView renewAmountTv,
                                           @NonNull ConstraintLayout renewInfoCard,
                                           @NonNull CustomTitleBarBinding titleBar,
                                           @NonNull TextView uidTv,
                                           @NonNull TextView unlockLifetimeButton) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.benefitTextLayout = benefitTextLayout;
        this.cancelAutoRenewButton = cancelAutoRenewButton;
        this.countdownChipTv = countdownChipTv;
        this.deductionHintTv = deductionHintTv;
        this.discountChipTv = discountChipTv;
        this.expireTv = expireTv;
        this.joinTimeTv = joinTimeTv;
        this.lifetimeCard = lifetimeCard;
        this.lifetimeCurrencyTv = lifetimeCurrencyTv;
        this.lifetimeOriginalPriceTv = lifetimeOriginalPriceTv;
        this.lifetimePriceTv = lifetimePriceTv;
        this.lifetimeTitleTv = lifetimeTitleTv;
        this.memberLevelImage = memberLevelImage;
        this.nextRenewDateLabelTv = nextRenewDateLabelTv;
        this.nextRenewDateTv = nextRenewDateTv;
        this.nicknameTv = nicknameTv;
        this.paymentHintTv = paymentHintTv;
        this.paymentMethodLabelTv = paymentMethodLabelTv;
        this.paymentMethodTv = paymentMethodTv;
        this.profileBadgeImage = profileBadgeImage;
        this.renewAmountLabelTv = renewAmountLabelTv;
        this.renewAmountTv = renewAmountTv;
        this.renewInfoCard = renewInfoCard;
        this.titleBar = titleBar;
        this.uidTv = uidTv;
        this.unlockLifetimeButton = unlockLifetimeButton;
    }

    /**
     * Returns the same object that bind received, typed as ConstraintLayout rather than the plain
     * View of the interface.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks children up in a fixed order, and the first id not found ends the method with the
     * exception from missing. For example, a layout lacking both avatar_image and uid_tv reports
     * avatar_image, and no later ids are searched. A found view of the wrong class fails at its
     * cast with ClassCastException instead.
     */
    @NonNull
    public static FragmentManageAutoRenewBinding bind(@NonNull View rootView) {
        // The single id variable is reassigned before each lookup, so every throw passes missing
        // the id that was just searched for.
        int id = R.id.avatar_image;
        // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
        // none of them carries this id, which the next line turns into an exception.
        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) throw missing(rootView, id);

        id = R.id.benefit_text_layout;
        LinearLayout benefitTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (benefitTextLayout == null) throw missing(rootView, id);

        id = R.id.cancel_auto_renew_button;
        TextView cancelAutoRenewButton = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (cancelAutoRenewButton == null) throw missing(rootView, id);

        id = R.id.countdown_chip_tv;
        TextView countdownChipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (countdownChipTv == null) throw missing(rootView, id);

        id = R.id.deduction_hint_tv;
        TextView deductionHintTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (deductionHintTv == null) throw missing(rootView, id);

        id = R.id.discount_chip_tv;
        TextView discountChipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (discountChipTv == null) throw missing(rootView, id);

        id = R.id.expire_tv;
        TextView expireTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (expireTv == null) throw missing(rootView, id);

        id = R.id.join_time_tv;
        TextView joinTimeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (joinTimeTv == null) throw missing(rootView, id);

        id = R.id.lifetime_card;
        ConstraintLayout lifetimeCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (lifetimeCard == null) throw missing(rootView, id);

        id = R.id.lifetime_currency_tv;
        TextView lifetimeCurrencyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (lifetimeCurrencyTv == null) throw missing(rootView, id);

        id = R.id.lifetime_original_price_tv;
        TextView lifetimeOriginalPriceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (lifetimeOriginalPriceTv == null) throw missing(rootView, id);

        id = R.id.lifetime_price_tv;
        TextView lifetimePriceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (lifetimePriceTv == null) throw missing(rootView, id);

        id = R.id.lifetime_title_tv;
        TextView lifetimeTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (lifetimeTitleTv == null) throw missing(rootView, id);

        id = R.id.member_level_image;
        ImageView memberLevelImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (memberLevelImage == null) throw missing(rootView, id);

        id = R.id.next_renew_date_label_tv;
        TextView nextRenewDateLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nextRenewDateLabelTv == null) throw missing(rootView, id);

        id = R.id.next_renew_date_tv;
        TextView nextRenewDateTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nextRenewDateTv == null) throw missing(rootView, id);

        id = R.id.nickname_tv;
        TextView nicknameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nicknameTv == null) throw missing(rootView, id);

        id = R.id.payment_hint_tv;
        TextView paymentHintTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (paymentHintTv == null) throw missing(rootView, id);

        id = R.id.payment_method_label_tv;
        TextView paymentMethodLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (paymentMethodLabelTv == null) throw missing(rootView, id);

        id = R.id.payment_method_tv;
        TextView paymentMethodTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (paymentMethodTv == null) throw missing(rootView, id);

        id = R.id.profile_badge_image;
        ImageView profileBadgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (profileBadgeImage == null) throw missing(rootView, id);

        id = R.id.renew_amount_label_tv;
        TextView renewAmountLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (renewAmountLabelTv == null) throw missing(rootView, id);

        id = R.id.renew_amount_tv;
        TextView renewAmountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (renewAmountTv == null) throw missing(rootView, id);

        id = R.id.renew_info_card;
        ConstraintLayout renewInfoCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (renewInfoCard == null) throw missing(rootView, id);

        // The title bar is fetched as a plain View and null-checked before
        // CustomTitleBarBinding.bind wraps it, so a missing include is reported with this class's
        // own message.
        id = R.id.title_bar;
        View titleBarView = ViewBindings.findChildViewById(rootView, id);
        if (titleBarView == null) throw missing(rootView, id);
        CustomTitleBarBinding titleBar = CustomTitleBarBinding.bind(titleBarView);

        id = R.id.uid_tv;
        TextView uidTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (uidTv == null) throw missing(rootView, id);

        id = R.id.unlock_lifetime_button;
        TextView unlockLifetimeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (unlockLifetimeButton == null) throw missing(rootView, id);

        // Every lookup has passed at this point. Arguments must follow the constructor's parameter
        // order, because most of them are TextViews and a swap would compile yet bind fields to
        // the wrong views.
        return new FragmentManageAutoRenewBinding((ConstraintLayout) rootView,
                avatarImage,
                benefitTextLayout,
                cancelAutoRenewButton,
                countdownChipTv,
                deductionHintTv,
                discountChipTv,
                expireTv,
                joinTimeTv,
                lifetimeCard,
                lifetimeCurrencyTv,
                lifetimeOriginalPriceTv,
                lifetimePriceTv,
                lifetimeTitleTv,
                memberLevelImage,
                nextRenewDateLabelTv,
                nextRenewDateTv,
                nicknameTv,
                paymentHintTv,
                paymentMethodLabelTv,
                paymentMethodTv,
                profileBadgeImage,
                renewAmountLabelTv,
                renewAmountTv,
                renewInfoCard,
                titleBar,
                uidTv,
                unlockLifetimeButton);
    }

    /**
     * Convenience form without a parent, so the root gets no layout params from a parent and stays
     * detached.
     */
    @NonNull
    public static FragmentManageAutoRenewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManageAutoRenewBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent. A non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.fragment_manage_auto_renew, parent, false);
        // Attaching is done by hand after inflation. Calling with attachToParent true and a null
        // parent throws NullPointerException here.
        if (attachToParent) parent.addView(root);
        // bind runs after any attach, so a missing view throws while the root may already sit in
        // the parent.
        return bind(root);
    }

    // Builds the exception for a required child view that is absent from the layout.
    private static NullPointerException missing(View rootView, int id) {
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message names the view. It throws Resources.NotFoundException itself if the id is
        // unknown.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
