/*
 * Binds the dialog_search_history layout, giving callers an ImageView, a RecyclerView and a
 * TextView as typed fields. inflate creates the view tree and delegates to bind, which checks the
 * three IDs in turn. A missing view raises a NullPointerException carrying its resource name
 * instead of producing a binding with nulls.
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

public final class DialogSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * This class sets no adapter or layout manager on the RecyclerView; it only hands over the
   * instance found in the layout.
   */
  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final TextView searchHistoryTv;

  private DialogSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView historyRecyclerView,
      @NonNull TextView searchHistoryTv) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.historyRecyclerView = historyRecyclerView;
    this.searchHistoryTv = searchHistoryTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment: the caller decides where the root goes, and the root gets
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView after inflating, rather than by the inflater, so bind
    // always receives the layout's root and not the parent.
    View root = inflater.inflate(R.layout.dialog_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close_button, history_recyclerView, search_history_tv. If both close_button and
    // search_history_tv are absent, the message names close_button, because the block stops at the
    // first failure.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.history_recyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_history_tv;
      TextView searchHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTv == null) {
        break missingId;
      }

      // rootView is cast directly because findChildViewById never returns the view it is given,
      // only views below it.
      return new DialogSearchHistoryBinding((ConstraintLayout) rootView, closeButton,
          historyRecyclerView, searchHistoryTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never need a null check on
    // the result or its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
