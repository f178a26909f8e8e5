/*
 * Binds fragment_follow: a RecyclerView, a SmartRefreshLayout, an included no-data layout and an
 * included title bar under a ConstraintLayout root. bind resolves the four children in order. Each
 * included view is passed to its own binding's bind, so callers use the nested bindings
 * noDataLayout and titleBar rather than raw Views. A missing child stops the lookup and produces a
 * NullPointerException that names its id.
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

public final class FragmentFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentRecycleview;

  /**
   * Held as an IncludeNodataLayoutBinding rather than as the View found under R.id.no_data_layout.
   */
  @NonNull
  public final IncludeNodataLayoutBinding noDataLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final CustomTitleBarBinding titleBar;

  private FragmentFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentRecycleview, @NonNull IncludeNodataLayoutBinding noDataLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull CustomTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.fragmentRecycleview = fragmentRecycleview;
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
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it, so a true attachToParent with a null
    // parent throws.
    View root = inflater.inflate(R.layout.fragment_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowBinding bind(@NonNull View rootView) {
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
      // Wrapping happens right after the null check, before refreshLayout and title_bar are
      // searched. It therefore runs even when a later child turns out to be missing and bind then
      // throws.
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

      // fragmentRecycleview keeps the spelling of its id, fragment_recycleview. The cast requires
      // rootView to be a ConstraintLayout.
      return new FragmentFollowBinding((ConstraintLayout) rootView, fragmentRecycleview,
          binding_noDataLayout, refreshLayout, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
