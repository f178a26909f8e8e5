/*
 * Maps item_creator_work_small_small_76_cardview onto typed fields: an image, the top_tip text and
 * a v_focus view inside a ConstraintLayout root. inflate creates the tree and hands the root to
 * bind, or callers bind an existing root directly. bind resolves imageview, top_tip and v_focus in
 * that order and constructs the binding only if all three are present. Otherwise it throws a
 * NullPointerException with the full resource name of the first absent id.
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

public final class ItemCreatorWorkSmallSmall76CardviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView topTip;

  @NonNull
  public final View vFocus;

  private ItemCreatorWorkSmallSmall76CardviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView topTip, @NonNull View vFocus) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.topTip = topTip;
    this.vFocus = vFocus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorWorkSmallSmall76CardviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is not attached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorWorkSmallSmall76CardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.item_creator_work_small_small_76_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorWorkSmallSmall76CardviewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageview;
      // Lookup order fixes the error: with imageview present but top_tip and v_focus missing, the
      // message names top_tip.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = ViewBindings.findChildViewById(rootView, id);
      if (topTip == null) {
        break missingId;
      }

      id = R.id.v_focus;
      // v_focus is read as a plain View, so any view type with that id satisfies this check.
      View vFocus = ViewBindings.findChildViewById(rootView, id);
      if (vFocus == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
      return new ItemCreatorWorkSmallSmall76CardviewBinding((ConstraintLayout) rootView, imageView,
          topTip, vFocus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
