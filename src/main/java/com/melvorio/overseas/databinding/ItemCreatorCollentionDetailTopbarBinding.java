/*
 * Maps the item_creator_collention_detail_topbar layout onto typed fields for its image, name text
 * and v_focus view under a ConstraintLayout root. Callers either inflate, which creates the tree
 * and calls bind, or call bind on an already inflated root. bind resolves imageview, name and
 * v_focus in that order and constructs the binding only when all three exist. If any is missing,
 * the throw names the earliest missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class ItemCreatorCollentionDetailTopbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView name;

  @NonNull
  public final View vFocus;

  private ItemCreatorCollentionDetailTopbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView name, @NonNull View vFocus) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.name = name;
    this.vFocus = vFocus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorCollentionDetailTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorCollentionDetailTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_creator_collention_detail_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorCollentionDetailTopbarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.v_focus;
      // v_focus is fetched as a plain View, so a view of any type with that id passes the check.
      View vFocus = ViewBindings.findChildViewById(rootView, id);
      if (vFocus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new ItemCreatorCollentionDetailTopbarBinding((ConstraintLayout) rootView, imageView,
          name, vFocus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
