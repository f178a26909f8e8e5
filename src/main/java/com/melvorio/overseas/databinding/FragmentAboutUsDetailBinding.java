/*
 * Binds the fragment_about_us_detail layout: two TextViews and a title bar wrapped in a nested
 * CustomTitleBarBinding. bind checks info_tv, then title_bar, then title_content. It throws with
 * the first absent view's resource name, so a binding is built only when all three exist.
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

public final class FragmentAboutUsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoTv;

  /**
   * A nested binding rather than a View, so code reaches the title bar's parts as titleBar's
   * fields.
   */
  @NonNull
  public final CustomTitleBarBinding titleBar;

  @NonNull
  public final TextView titleContent;

  private FragmentAboutUsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoTv, @NonNull CustomTitleBarBinding titleBar,
      @NonNull TextView titleContent) {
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
  public static FragmentAboutUsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflating, which keeps the return value of inflate
    // pointing at the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_about_us_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsDetailBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup jumps past the constructor call to the throw, skipping all later
    // lookups.
    missingId: {
      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind is called only after title_bar is confirmed non-null. It also runs before
      // title_content is checked.
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      id = R.id.title_content;
      TextView titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      // The root is cast, not searched, because findChildViewById looks only among the views below
      // it.
      return new FragmentAboutUsDetailBinding((ConstraintLayout) rootView, infoTv, binding_titleBar,
          titleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the ID of the failed lookup at this point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
