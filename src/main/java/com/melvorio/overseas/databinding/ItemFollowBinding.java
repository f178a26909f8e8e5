/*
 * Wraps the views of the item_follow layout so a caller reaches them through typed fields instead
 * of repeated lookups. Either inflate overload creates the view tree and hands its root to bind.
 * bind finds each required child by id, stops at the first one that is absent, and otherwise
 * builds the holder. All fields are final and set once in the private constructor, so an instance
 * exists only when every child was found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class ItemFollowBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to ConstraintLayout, so a layout with any
   * other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView cancelFollowButton;

  @NonNull
  public final TextView collectTextView;

  /**
   * List nested inside the item; this class only holds it and sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final TextView followTextView;

  @NonNull
  public final TextView imagesTextView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView userNameTextView;

  private ItemFollowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImageView,
      @NonNull TextView cancelFollowButton, @NonNull TextView collectTextView,
      @NonNull RecyclerView contentRecyclerView, @NonNull TextView followTextView,
      @NonNull TextView imagesTextView, @NonNull LinearLayout infoLayout,
      @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.cancelFollowButton = cancelFollowButton;
    this.collectTextView = collectTextView;
    this.contentRecyclerView = contentRecyclerView;
    this.followTextView = followTextView;
    this.imagesTextView = imagesTextView;
    this.infoLayout = infoLayout;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always tells LayoutInflater not to attach, so the returned view is the inflated root rather
   * than parent, and then attaches it itself; parent still lets the root's layout attributes
   * resolve. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static ItemFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so on a break id names exactly the view that was
    // missing. For example, if avatar_image_view is found but cancle_follow_btn is not, the
    // message reports cancle_follow_btn and the later ids are never checked.
    int id;
    missingId: {
      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.cancle_follow_btn;
      TextView cancelFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelFollowButton == null) {
        break missingId;
      }

      id = R.id.colloect_tv;
      TextView collectTextView = ViewBindings.findChildViewById(rootView, id);
      if (collectTextView == null) {
        break missingId;
      }

      id = R.id.content_recycleview;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTextView = ViewBindings.findChildViewById(rootView, id);
      if (followTextView == null) {
        break missingId;
      }

      id = R.id.images_tv;
      TextView imagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (imagesTextView == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      return new ItemFollowBinding((ConstraintLayout) rootView, avatarImageView,
          cancelFollowButton, collectTextView, contentRecyclerView, followTextView, imagesTextView,
          infoLayout, userNameTextView);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
