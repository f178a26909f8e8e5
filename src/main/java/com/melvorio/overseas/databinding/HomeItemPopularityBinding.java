/*
 * Gives typed access to the home_item_popularity layout: an ImageView and two TextViews under a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind, which checks
 * imageview, sub_title and title in that order and throws on the first one absent. Only a fully
 * resolved tree produces a binding, so the three public fields are never null.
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

public final class HomeItemPopularityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private HomeItemPopularityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageview, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemPopularityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemPopularityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned root is the new item view even when a parent
    // is given; addView below runs only when attachToParent is true and then needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.home_item_popularity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemPopularityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Ids such as imageview and sub_title are shared with other layouts, but the search is
      // limited to this root's descendants, so views from another layout are never picked up.
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Checked last, so a layout missing both sub_title and title reports only sub_title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws a ClassCastException
      // here.
      return new HomeItemPopularityBinding((ConstraintLayout) rootView, imageview, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
