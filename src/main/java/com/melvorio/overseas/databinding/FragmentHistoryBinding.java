/*
 * Binds fragment_history: a RecyclerView, a SmartRefreshLayout, a timeLine TextView and two
 * included layouts, no-data and title bar, under a ConstraintLayout root. bind searches the five
 * children in declaration order and wraps the included ones in their own bindings. The constructor
 * runs only when all five are present, so every public field is non-null on a returned object.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentRecycleview;

  @NonNull
  public final IncludeNodataLayoutBinding noDataLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView timeLine;

  @NonNull
  public final CustomTitleBarBinding titleBar;

  /**
   * The arguments follow field order. The two nested bindings have different types, so swapping
   * noDataLayout and titleBar would fail to compile.
   */
  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentRecycleview, @NonNull IncludeNodataLayoutBinding noDataLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView timeLine,
      @NonNull CustomTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.fragmentRecycleview = fragmentRecycleview;
    this.noDataLayout = noDataLayout;
    this.refreshLayout = refreshLayout;
    this.timeLine = timeLine;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the root is inflated without a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added with addView afterwards.
    // This means bind always gets the layout's own root, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_recycleview;
      RecyclerView fragmentRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecycleview == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      IncludeNodataLayoutBinding binding_noDataLayout = IncludeNodataLayoutBinding.bind(noDataLayout);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // For example, if only time_line is absent, the three earlier lookups and the no-data
      // wrapping still run. The block then exits with id set to R.id.time_line, and title_bar is
      // never searched.
      id = R.id.time_line;
      TextView timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      return new FragmentHistoryBinding((ConstraintLayout) rootView, fragmentRecycleview,
          binding_noDataLayout, refreshLayout, timeLine, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
