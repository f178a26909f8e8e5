/*
 * Gives typed access to the fragment_search_key layout: a RecyclerView and a SmartRefreshLayout, a
 * CustomSearchView with its container, an empty-state ImageView and container, and the title bar
 * wrapped in CustomTitleBarBinding. The inflate overloads inflate the layout without attaching it,
 * add it to parent on request, and call bind. bind looks up all seven ids in order and either
 * builds the instance or throws, naming the first missing id.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;
import com.melvorio.overseas.view.CustomSearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSearchKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noDataImage;

  /**
   * no_data_layout is a plain ConstraintLayout here, while FragmentOrderBinding wraps the same id
   * in IncludeNodataLayoutBinding, so code shared by the two screens cannot treat this field the
   * same way.
   */
  @NonNull
  public final ConstraintLayout noDataLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final CustomTitleBarBinding titleBar;

  private FragmentSearchKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView noDataImage, @NonNull ConstraintLayout noDataLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout searchLayout, @NonNull CustomSearchView searchView,
      @NonNull CustomTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.noDataImage = noDataImage;
    this.noDataLayout = noDataLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which bind casts; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_search_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchKeyBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw below can name the first view found missing.
    int id;
    missingId: {
      // Each lookup breaks out on null; for example, if search_layout were absent, four lookups
      // succeed and the fifth leaves id at R.id.search_layout.
      id = R.id.no_data_image;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      ConstraintLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      CustomSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Reached only after the title_bar view is known to be non-null; the wrapper replaces the
      // raw View in the constructor call.
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      return new FragmentSearchKeyBinding((ConstraintLayout) rootView, noDataImage, noDataLayout,
          recyclerView, refreshLayout, searchLayout, searchView, binding_titleBar);
    }
    // Reached only through a break, because the block above ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
