/*
 * Gives typed access to the card, image and top-tip views of the item_interactive_wallpaper_card
 * layout, under a ConstraintLayout root. Callers either inflate a fresh layout or bind an existing
 * root, and both paths reach bind. bind looks up each child id in a fixed order and builds the
 * binding only once all three are found. The view fields are final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class ItemInteractiveWallpaperCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView topTip;

  private ItemInteractiveWallpaperCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView imageCard, @NonNull AppCompatImageView imageView,
      @NonNull TextView topTip) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.imageView = imageView;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInteractiveWallpaperCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInteractiveWallpaperCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflation and attachment apart. The
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_interactive_wallpaper_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInteractiveWallpaperCardBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with that view's id for the error.
    int id;
    missingId: {
      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.imageview;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.top_tip;
      TextView topTip = ViewBindings.findChildViewById(rootView, id);
      if (topTip == null) {
        break missingId;
      }

      return new ItemInteractiveWallpaperCardBinding((ConstraintLayout) rootView, imageCard,
          imageView, topTip);
    }
    // Turns the failing integer id into its resource name, for example one ending in id/top_tip
    // when that view is absent. The exception then names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
