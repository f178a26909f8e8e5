/*
 * Gives typed access to the two text views of the item_history_title layout. Binding looks both up
 * in a fixed order and either returns a holder with every field set or throws, naming the first id
 * it could not find.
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

public final class ItemHistoryTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timeCircleTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemHistoryTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeCircleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.timeCircleTextView = timeCircleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout attributes are not resolved against any container until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ItemHistoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run time_circle, then title. If time_circle is missing, the message names it and
    // title is never searched; if only title is missing, id has already moved on to R.id.title.
    missingId: {
      id = R.id.time_circle;
      TextView timeCircleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeCircleTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemHistoryTitleBinding((ConstraintLayout) rootView, timeCircleTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
