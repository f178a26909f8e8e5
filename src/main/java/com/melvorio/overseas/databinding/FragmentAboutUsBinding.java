/*
 * Binds the fragment_about_us layout, exposing an ImageView, a RecyclerView, a ConstraintLayout, a
 * TextView and a nested CustomTitleBarBinding for the title bar. inflate creates the views and
 * delegates to bind. bind searches for five IDs in a fixed order and wraps the title bar view in
 * its own binding. The first missing ID stops the search and raises a NullPointerException, so
 * every field of a returned binding is non-null.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding, so the title bar's inner views are reached through titleBar rather than
   * through fields on this class.
   */
  @NonNull
  public final CustomTitleBarBinding titleBar;

  /**
   * A child ConstraintLayout found by ID, distinct from rootView, which is the layout's outermost
   * view.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView versionTv;

  private FragmentAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImageView, @NonNull RecyclerView recyclerView,
      @NonNull CustomTitleBarBinding titleBar, @NonNull ConstraintLayout topLayout,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.topLayout = topLayout;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-based layout params while
    // bind still receives the root itself.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // The ID is written to id before every search, which lets the single throw after the block
    // name whichever lookup failed.
    missingId: {
      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View, since CustomTitleBarBinding.bind takes a View.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before top_layout and verison_tv are searched, so any exception from the nested bind
      // comes first.
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The ID verison_tv fills the field versionTv. A layout edit must keep that exact ID, not
      // the field's spelling, for this lookup to succeed.
      id = R.id.verison_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentAboutUsBinding((ConstraintLayout) rootView, avatarImageView, recyclerView,
          binding_titleBar, topLayout, versionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:type/entry name of the missing ID for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
