/*
 * Collects the views of the fragment_order layout: a RecyclerView, a SmartRefreshLayout, and two
 * views exposed as nested bindings. bind looks each one up by id in order, wrapping no_data_layout
 * with IncludeNodataLayoutBinding and title_bar with CustomTitleBarBinding, then builds the
 * immutable instance. The inflate overloads inflate the layout, optionally add it to parent, and
 * delegate to bind.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentRecycleView;

  /**
   * Nested binding for no_data_layout, so its inner views are reached through this field rather
   * than through a raw View.
   */
  @NonNull
  public final IncludeNodataLayoutBinding noDataLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CustomTitleBarBinding titleBar;

  private FragmentOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentRecycleView, @NonNull IncludeNodataLayoutBinding noDataLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull CustomTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.fragmentRecycleView = fragmentRecycleView;
    this.noDataLayout = noDataLayout;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind casts to
    // ConstraintLayout; attaching to parent, which then must be non-null, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id fragment_recycleview fills the field fragmentRecycleView; each check breaks to the
      // error path at the first absent view and leaves id set to that view's id.
      id = R.id.fragment_recycleview;
      RecyclerView fragmentRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecycleView == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // Runs only once the no_data_layout view is known to be non-null.
      IncludeNodataLayoutBinding binding_noDataLayout = IncludeNodataLayoutBinding.bind(noDataLayout);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      return new FragmentOrderBinding((ConstraintLayout) rootView, fragmentRecycleView,
          binding_noDataLayout, refreshLayout, binding_titleBar);
    }
    // Reports by resource name the single id that failed; ids after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
