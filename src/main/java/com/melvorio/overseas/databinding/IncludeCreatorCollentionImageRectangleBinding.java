/*
 * Gives typed access to the include_creator_collention_image_rectangle layout: a CardView, an
 * ImageView and a TextView under a ConstraintLayout root. inflate builds the tree and passes the
 * root to bind, which checks image_card, imageview and textview in that order and throws a
 * NullPointerException naming the first one absent. It covers the same imageview and textview ids
 * as IncludeCreatorCollentionImageBinding and adds the card, so the two bindings are separate
 * types that cannot be swapped for each other.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class IncludeCreatorCollentionImageRectangleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The card is exposed on its own, apart from the image inside it, so a caller can change the
   * card's properties directly.
   */
  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView textview;

  private IncludeCreatorCollentionImageRectangleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView imageCard, @NonNull ImageView imageview, @NonNull TextView textview) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.imageview = imageview;
    this.textview = textview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCreatorCollentionImageRectangleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCreatorCollentionImageRectangleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the new root is returned; the optional addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_creator_collention_image_rectangle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCreatorCollentionImageRectangleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Checked first, so a layout missing both image_card and imageview reports image_card.
      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      // The search covers every descendant of the root, so the ImageView is found whether it sits
      // inside the card or beside it.
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      // All three children exist; the cast needs a ConstraintLayout root, otherwise it throws a
      // ClassCastException before any binding is built.
      return new IncludeCreatorCollentionImageRectangleBinding((ConstraintLayout) rootView,
          imageCard, imageview, textview);
    }
    // Turns the id that failed into its full resource name, so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
