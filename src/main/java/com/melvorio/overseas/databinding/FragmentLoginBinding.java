/*
 * Gives typed access to the views of the fragment_login layout. The inflate overloads inflate the
 * layout, optionally attach it to a parent, and hand the root to bind. bind resolves twelve
 * required ids in a fixed order and builds the binding only when all of them exist with the
 * declared types. The first missing id instead raises an exception that names it.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

/**
 * All fields are final and non-null once construction has finished. The only way to get an
 * instance is through bind.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adsLayout;

  @NonNull
  public final LinearLayout adsLogoArea;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CardView googleLoginBtn;

  @NonNull
  public final ImageView logo;

  /**
   * Unlike the private rootView, this comes from a child lookup of R.id.root_view beneath the
   * root. It is therefore a descendant view, not the object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout splashAdContainer;

  @NonNull
  public final TextView splashAdSkip;

  @NonNull
  public final TextView userPriviceText;

  @NonNull
  public final CardView wxLoginButton;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adsLayout, @NonNull LinearLayout adsLogoArea,
      @NonNull ImageView appLogo, @NonNull CheckBox checkBox, @NonNull ImageView closeBtn,
      @NonNull CardView googleLoginBtn, @NonNull ImageView logo, @NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout splashAdContainer, @NonNull TextView splashAdSkip,
      @NonNull TextView userPriviceText, @NonNull CardView wxLoginButton) {
    this.rootView = rootView;
    this.adsLayout = adsLayout;
    this.adsLogoArea = adsLogoArea;
    this.appLogo = appLogo;
    this.checkBox = checkBox;
    this.closeBtn = closeBtn;
    this.googleLoginBtn = googleLoginBtn;
    this.logo = logo;
    this.rootView_ = rootView_;
    this.splashAdContainer = splashAdContainer;
    this.splashAdSkip = splashAdSkip;
    this.userPriviceText = userPriviceText;
    this.wxLoginButton = wxLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching is done by the addView call below only when
    // attachToParent is true, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Any failed lookup breaks out of this block with id set to the failing resource. For example,
    // if check_box is missing after ads_layout, ads_logo_area and app_logo succeed, the exception
    // names check_box.
    missingId: {
      id = R.id.ads_layout;
      ConstraintLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.ads_logo_area;
      LinearLayout adsLogoArea = ViewBindings.findChildViewById(rootView, id);
      if (adsLogoArea == null) {
        break missingId;
      }

      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.check_box;
      // The lookup's result is cast to CheckBox, so a view with this id of another class throws
      // ClassCastException instead of reporting a missing id.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.google_login_btn;
      CardView googleLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.root_view;
      // findChildViewById does not match the root itself, so this id must belong to a view nested
      // below the root, or bind fails here.
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.splash_ad_container;
      FrameLayout splashAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdContainer == null) {
        break missingId;
      }

      id = R.id.splash_ad_skip;
      TextView splashAdSkip = ViewBindings.findChildViewById(rootView, id);
      if (splashAdSkip == null) {
        break missingId;
      }

      id = R.id.user_privice_text;
      TextView userPriviceText = ViewBindings.findChildViewById(rootView, id);
      if (userPriviceText == null) {
        break missingId;
      }

      id = R.id.wx_login_button;
      CardView wxLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginButton == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a non-ConstraintLayout root
      // surfaces as ClassCastException, not as a missing-id error.
      return new FragmentLoginBinding((ConstraintLayout) rootView, adsLayout, adsLogoArea, appLogo,
          checkBox, closeBtn, googleLoginBtn, logo, rootView_, splashAdContainer, splashAdSkip,
          userPriviceText, wxLoginButton);
    }
    // Converts the numeric id into its resource name so the message reads as id/entry rather than
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
