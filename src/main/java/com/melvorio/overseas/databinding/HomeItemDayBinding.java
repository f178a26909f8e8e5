/*
 * Gives typed access to the home_item_day layout: under a ConstraintLayout root sit the
 * arrightImage ImageView, a RecyclerView and two TextViews. inflate builds the tree and calls
 * bind, which finds all four children in a fixed order and throws on the first one that is
 * missing. Because the fields are final and checked for null before construction, a caller holding
 * a binding can use any of them without checks.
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

public final class HomeItemDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrightImage;

  /**
   * Exposed as a bare RecyclerView: no adapter or layout manager is set here, so the caller has to
   * attach them before any items appear.
   */
  @NonNull
  public final RecyclerView hotRecycleview;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView titleTv;

  private HomeItemDayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrightImage,
      @NonNull RecyclerView hotRecycleview, @NonNull TextView subTitle, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.arrightImage = arrightImage;
    this.hotRecycleview = hotRecycleview;
    this.subTitle = subTitle;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams of the parent's type; attaching
    // happens separately below, so the binding always wraps the new root.
    View root = inflater.inflate(R.layout.home_item_day, parent, false);
    // A true attachToParent with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemDayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run arright_image, hot_recycleview, sub_title, then title_tv. If sub_title and
    // title_tv were both absent, the message would name only sub_title.
    missingId: {
      id = R.id.arright_image;
      ImageView arrightImage = ViewBindings.findChildViewById(rootView, id);
      if (arrightImage == null) {
        break missingId;
      }

      id = R.id.hot_recycleview;
      // findChildViewById searches every descendant, so the RecyclerView may sit at any depth
      // below the root.
      RecyclerView hotRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (hotRecycleview == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast needs the layout root to be a
      // ConstraintLayout.
      return new HomeItemDayBinding((ConstraintLayout) rootView, arrightImage, hotRecycleview,
          subTitle, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
