/*
 * Holds typed references to the views of the fragment_me layout, letting callers use fields
 * instead of id lookups. The inflate overloads create the tree and pass its root to bind. bind
 * finds each required child, stops with a NullPointerException naming the first absent id and
 * hands the views to the private constructor. Five rows (about, complaint, creator, history,
 * order) come from included layouts, and each is wrapped in its own IncludeItemMeBinding, so one
 * binding type serves all of them. Fields are final, tying an instance to one inflated tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

/**
 * Instances come only from bind or the inflate overloads because the constructor is private, and
 * getRoot fulfils the ViewBinding contract.
 */
public final class FragmentMeBinding implements ViewBinding {
    /**
     * The layout's root, obtained in bind by casting the passed view, so the layout must have a
     * ConstraintLayout root or binding fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * One of five IncludeItemMeBinding fields, each built from a different included view, so their
     * children are separate view objects even though they share one binding type.
     */
    @NonNull
    public final IncludeItemMeBinding aboutItem;

    @NonNull
    public final TextView accIdTv;

    @NonNull
    public final TextView accTv;

    @NonNull
    public final ImageView accountSettingBtn;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final IncludeItemMeBinding complaintItem;

    /**
     * Found by the id content_view and cast to NestedScrollView, so the layout must declare that
     * class or a subclass there.
     */
    @NonNull
    public final NestedScrollView contentView;

    @NonNull
    public final IncludeItemMeBinding creatorLayout;

    @NonNull
    public final LinearLayout favaLayout;

    @NonNull
    public final TextView favaTv;

    @NonNull
    public final LinearLayout followLayout;

    @NonNull
    public final TextView followTv;

    @NonNull
    public final LinearLayout gzFavaLayout;

    @NonNull
    public final IncludeItemMeBinding historyItem;

    @NonNull
    public final ImageView levelIcon;

    @NonNull
    public final TextView memberDesc;

    @NonNull
    public final TextView membersNum;

    @NonNull
    public final IncludeItemMeBinding orderItem;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final Button vipButton;

    @NonNull
    public final ImageView vipImage;

    @NonNull
    public final ConstraintLayout vipLayout;

    /**
     * Only stores views that bind has already found and cast, so no argument is checked again
     * here.
     */
    private FragmentMeBinding(@NonNull ConstraintLayout rootView,
                              @NonNull IncludeItemMeBinding aboutItem,
                              @NonNull TextView accIdTv,
                              @NonNull TextView accTv,
                              @NonNull ImageView accountSettingBtn,
                              @NonNull ImageView avatarImage,
                              @NonNull IncludeItemMeBinding complaintItem,
                              @NonNull NestedScrollView contentView,
                              @NonNull IncludeItemMeBinding creatorLayout,
                              @NonNull LinearLayout favaLayout,
                              @NonNull TextView favaTv,
                              @NonNull LinearLayout followLayout,
                              @NonNull TextView followTv,
                              @NonNull LinearLayout gzFavaLayout,
                              @NonNull IncludeItemMeBinding historyItem,
                              @NonNull ImageView levelIcon,
                              @NonNull TextView memberDesc,
                              @NonNull TextView membersNum,
                              @NonNull IncludeItemMeBinding orderItem,
                              @NonNull ImageView topImage,
                              @NonNull Button vipButton,
                              @NonNull ImageView vipImage,
                              @NonNull ConstraintLayout vipLayout) {
        this.rootView = rootView;
        this.aboutItem = aboutItem;
        this.accIdTv = accIdTv;
        this.accTv = accTv;
        this.accountSettingBtn = accountSettingBtn;
        this.avatarImage = avatarImage;
        this.complaintItem = complaintItem;
        this.contentView = contentView;
        this.creatorLayout = creatorLayout;
        this.favaLayout = favaLayout;
        this.favaTv = favaTv;
        this.followLayout = followLayout;
        this.followTv = followTv;
        this.gzFavaLayout = gzFavaLayout;
        this.historyItem = historyItem;
        this.levelIcon = levelIcon;
        this.memberDesc = memberDesc;
        this.membersNum = membersNum;
        this.orderItem = orderItem;
        this.topImage = topImage;
        this.vipButton = vipButton;
        this.vipImage = vipImage;
        this.vipLayout = vipLayout;
    }

    /**
     * Returns the object bind received, typed as ConstraintLayout rather than the interface's
     * plain View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Searches children in the listed order and throws for the first absent id. For example, a
     * layout without about_item and vip_layout reports about_item, and vip_layout is never looked
     * up. A view of an unexpected class throws ClassCastException at its cast.
     */
    @NonNull
    public static FragmentMeBinding bind(@NonNull View rootView) {
        // id is reused for every lookup, so the value passed to missing is always the id just
        // searched for.
        int id = R.id.about_item;
        // Included rows are fetched as plain Views and null-checked before
        // IncludeItemMeBinding.bind wraps them, so a missing include is reported with this class's
        // message.
        View aboutView = ViewBindings.findChildViewById(rootView, id);
        if (aboutView == null) throw missing(rootView, id);
        // Each IncludeItemMeBinding.bind call gets a different root view, so the five row bindings
        // never share child views.
        IncludeItemMeBinding aboutItem = IncludeItemMeBinding.bind(aboutView);

        id = R.id.acc_id_tv;
        TextView accIdTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (accIdTv == null) throw missing(rootView, id);

        id = R.id.acc_tv;
        TextView accTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (accTv == null) throw missing(rootView, id);

        id = R.id.account_setting_btn;
        ImageView accountSettingBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (accountSettingBtn == null) throw missing(rootView, id);

        id = R.id.avatar_image;
        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) throw missing(rootView, id);

        id = R.id.complaint_item;
        View complaintView = ViewBindings.findChildViewById(rootView, id);
        if (complaintView == null) throw missing(rootView, id);
        IncludeItemMeBinding complaintItem = IncludeItemMeBinding.bind(complaintView);

        id = R.id.content_view;
        NestedScrollView contentView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
        if (contentView == null) throw missing(rootView, id);

        id = R.id.creator_layout;
        View creatorView = ViewBindings.findChildViewById(rootView, id);
        if (creatorView == null) throw missing(rootView, id);
        IncludeItemMeBinding creatorLayout = IncludeItemMeBinding.bind(creatorView);

        id = R.id.fava_layout;
        LinearLayout favaLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (favaLayout == null) throw missing(rootView, id);

        id = R.id.fava_tv;
        TextView favaTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (favaTv == null) throw missing(rootView, id);

        id = R.id.follow_layout;
        LinearLayout followLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (followLayout == null) throw missing(rootView, id);

        id = R.id.follow_tv;
        TextView followTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (followTv == null) throw missing(rootView, id);

        id = R.id.gz_fava_layout;
        LinearLayout gzFavaLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (gzFavaLayout == null) throw missing(rootView, id);

        id = R.id.history_item;
        View historyView = ViewBindings.findChildViewById(rootView, id);
        if (historyView == null) throw missing(rootView, id);
        IncludeItemMeBinding historyItem = IncludeItemMeBinding.bind(historyView);

        id = R.id.level_icon;
        ImageView levelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (levelIcon == null) throw missing(rootView, id);

        id = R.id.member_desc;
        TextView memberDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (memberDesc == null) throw missing(rootView, id);

        id = R.id.members_num;
        TextView membersNum = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (membersNum == null) throw missing(rootView, id);

        id = R.id.order_item;
        View orderView = ViewBindings.findChildViewById(rootView, id);
        if (orderView == null) throw missing(rootView, id);
        IncludeItemMeBinding orderItem = IncludeItemMeBinding.bind(orderView);

        id = R.id.top_image;
        ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (topImage == null) throw missing(rootView, id);

        id = R.id.vip_button;
        // vip_button is the only view cast to Button, so declaring it as a widget that is not a
        // Button throws ClassCastException here.
        Button vipButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (vipButton == null) throw missing(rootView, id);

        id = R.id.vip_image;
        ImageView vipImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (vipImage == null) throw missing(rootView, id);

        id = R.id.vip_layout;
        ConstraintLayout vipLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (vipLayout == null) throw missing(rootView, id);

        // Arguments must follow the constructor's parameter order. Several share a type, such as
        // the five row bindings and the TextViews, and a swap would still compile while pointing
        // fields at the wrong views.
        return new FragmentMeBinding((ConstraintLayout) rootView,
                aboutItem,
                accIdTv,
                accTv,
                accountSettingBtn,
                avatarImage,
                complaintItem,
                contentView,
                creatorLayout,
                favaLayout,
                favaTv,
                followLayout,
                followTv,
                gzFavaLayout,
                historyItem,
                levelIcon,
                memberDesc,
                membersNum,
                orderItem,
                topImage,
                vipButton,
                vipImage,
                vipLayout);
    }

    /**
     * Convenience form with no parent, so the root gets no parent layout params and stays
     * detached.
     */
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so inflate returns the layout root itself, which bind
        // needs, rather than the parent. A given parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        // Attachment is done by hand here, so passing true with a null parent throws
        // NullPointerException before bind runs.
        if (attachToParent) parent.addView(root);
        // Binding happens after any attach, so a missing view throws while the root may already be
        // in the parent.
        return bind(root);
    }

    // Builds the exception for a required child view that is absent from the layout.
    private static NullPointerException missing(View rootView, int id) {
        // Converts the numeric id to its full resource name so the message identifies the view.
        // Resources.NotFoundException is thrown instead if the id is unknown.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
