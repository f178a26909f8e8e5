/*
 * Binds the fragment_account_setting layout, exposing eleven child views as typed fields: image,
 * layouts, text views, a Button, an EditText and a nested CustomTitleBarBinding. inflate builds
 * the view tree and delegates to bind. bind checks each ID in turn and stops at the first missing
 * one. It throws a NullPointerException with that resource name, so callers never see a binding
 * with a null field.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class FragmentAccountSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout avatarLayout;

  /**
   * Declared as a TextView, so code that treats it as a Button would fail a cast even though it
   * can take click listeners like any View.
   */
  @NonNull
  public final TextView disregisterBtn;

  /**
   * This one is a real Button, unlike disregisterBtn.
   */
  @NonNull
  public final Button logoutBtn;

  @NonNull
  public final ConstraintLayout logoutLayout;

  @NonNull
  public final ConstraintLayout nameLayout;

  /**
   * Typed as EditText, so its text is editable by the user; the separate name_tvtv view is exposed
   * as nameLabelTv.
   */
  @NonNull
  public final EditText nameTv;

  @NonNull
  public final TextView nameLabelTv;

  /**
   * A nested binding rather than a raw view, so the title bar's inner views are reached through
   * titleBar's fields.
   */
  @NonNull
  public final CustomTitleBarBinding titleBar;

  @NonNull
  public final TextView updateAvatarTv;

  @NonNull
  public final TextView updateNameTv;

  private FragmentAccountSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull ConstraintLayout avatarLayout,
      @NonNull TextView disregisterBtn, @NonNull Button logoutBtn,
      @NonNull ConstraintLayout logoutLayout, @NonNull ConstraintLayout nameLayout,
      @NonNull EditText nameTv, @NonNull TextView nameLabelTv, @NonNull CustomTitleBarBinding titleBar,
      @NonNull TextView updateAvatarTv, @NonNull TextView updateNameTv) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarLayout = avatarLayout;
    this.disregisterBtn = disregisterBtn;
    this.logoutBtn = logoutBtn;
    this.logoutLayout = logoutLayout;
    this.nameLayout = nameLayout;
    this.nameTv = nameTv;
    this.nameLabelTv = nameLabelTv;
    this.titleBar = titleBar;
    this.updateAvatarTv = updateAvatarTv;
    this.updateNameTv = updateNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. addView then attaches when requested, which
    // needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_account_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked in a fixed order, which decides what a failure reports when several are
    // absent. With both logout_btn and update_name_tv missing, the message names logout_btn,
    // because the block ends at the first null.
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      ConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.disregister_btn;
      TextView disregisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (disregisterBtn == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      Button logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      ConstraintLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.name_layout;
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_tv;
      // The implicit cast to EditText throws ClassCastException if a layout edit changes name_tv
      // to a plain TextView.
      EditText nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The ID name_tvtv fills nameLabelTv. A layout edit must keep that exact ID for this lookup
      // to succeed.
      id = R.id.name_tvtv;
      TextView nameLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (nameLabelTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View and converted below, since only the nested binding needs its inner
      // children.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before update_avatar_tv and update_name_tv are checked, so any exception it throws
      // comes ahead of theirs.
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      id = R.id.update_avatar_tv;
      TextView updateAvatarTv = ViewBindings.findChildViewById(rootView, id);
      if (updateAvatarTv == null) {
        break missingId;
      }

      id = R.id.update_name_tv;
      TextView updateNameTv = ViewBindings.findChildViewById(rootView, id);
      if (updateNameTv == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root must be a ConstraintLayout for
      // this cast.
      return new FragmentAccountSettingBinding((ConstraintLayout) rootView, avatarImage,
          avatarLayout, disregisterBtn, logoutBtn, logoutLayout, nameLayout, nameTv, nameLabelTv,
          binding_titleBar, updateAvatarTv, updateNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the package:type/entry name returned by getResourceName for the failed
    // ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
