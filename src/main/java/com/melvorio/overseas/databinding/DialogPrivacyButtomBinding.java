/*
 * Binds the dialog_privacy_buttom layout: two TextViews plus a title bar that is wrapped in its
 * own nested CustomTitleBarBinding. bind finds each child in order, stops at the first one missing
 * and throws with that view's resource name. A constructed binding therefore holds only non-null
 * views.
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

public final class DialogPrivacyButtomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoTv;

  /**
   * A nested binding rather than a raw view, so callers reach the title bar's inner views through
   * titleBar's own fields.
   */
  @NonNull
  public final CustomTitleBarBinding titleBar;

  @NonNull
  public final TextView titleContent;

  private DialogPrivacyButtomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoTv,
      @NonNull CustomTitleBarBinding titleBar, @NonNull TextView titleContent) {
    this.rootView = rootView;
    this.infoTv = infoTv;
    this.titleBar = titleBar;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyButtomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyButtomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params. Calling addView
    // afterwards requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy_buttom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyButtomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View because only the nested binding needs its concrete children. The
      // null check here covers the title_bar view itself.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind runs before title_content is searched, so any exception it throws surfaces
      // ahead of a missing title_content.
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      id = R.id.title_content;
      TextView titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      return new DialogPrivacyButtomBinding((ConstraintLayout) rootView, infoTv, binding_titleBar,
          titleContent);
    }
    // id still holds the ID of the lookup that returned null, so the message reports that view and
    // not a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
