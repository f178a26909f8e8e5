/*
 * Binds the dialog_lottery_prize_records layout to public final fields: a LinearLayout root
 * holding a close ImageView, two TextViews and a RecyclerView. inflate creates the tree and hands
 * it to bind. bind finds close_button, empty_tv, records_recycler and title_tv in that order and
 * throws at the first one that is absent. The binding only holds references; the adapter, the data
 * and the visibility of emptyTv are all left to callers.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogLotteryPrizeRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView emptyTv;

  /**
   * Typed as RecyclerView, so the view with id records_recycler must be a RecyclerView or a
   * subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView recordsRecycler;

  @NonNull
  public final TextView titleTv;

  private DialogLotteryPrizeRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView emptyTv,
      @NonNull RecyclerView recordsRecycler, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.emptyTv = emptyTv;
    this.recordsRecycler = recordsRecycler;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryPrizeRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryPrizeRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's LinearLayout root and not parent.
    // Attaching, if requested, happens through addView below.
    View root = inflater.inflate(R.layout.dialog_lottery_prize_records, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryPrizeRecordsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break here carries the id of the failed lookup to the exception below. The order of the
    // lookups decides which id is named when several are absent.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.records_recycler;
      RecyclerView recordsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recordsRecycler == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogLotteryPrizeRecordsBinding((LinearLayout) rootView, closeButton, emptyTv,
          recordsRecycler, titleTv);
    }
    // Example: with both empty_tv and title_tv absent, close_button is found and the lookup stops
    // at empty_tv. Only empty_tv's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
