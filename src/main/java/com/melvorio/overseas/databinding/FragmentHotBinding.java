/*
 * Binds the fragment_hot layout: a pull-to-refresh container, a RecyclerView, a plain view under
 * the id statue_view, and an included title bar wrapped in its own binding. inflate inflates the
 * layout and defers to bind. bind finds the four required children in order and throws
 * NullPointerException naming the first missing id. The instance then exposes them as final fields
 * alongside the root.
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

public final class FragmentHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView hotRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View statueView;

  @NonNull
  public final CustomTitleBarBinding titleBar;

  private FragmentHotBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView hotRecyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View statueView, @NonNull CustomTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.hotRecyclerView = hotRecyclerView;
    this.refreshLayout = refreshLayout;
    this.statueView = statueView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the layout root itself; when attachToParent is true
    // the root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The field is hotRecyclerView but the id it reads is hot_fragment_recycleview; renaming
      // either side must keep them matched.
      id = R.id.hot_fragment_recycleview;
      RecyclerView hotRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hotRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statue_view;
      View statueView = ViewBindings.findChildViewById(rootView, id);
      if (statueView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The include's view is wrapped by CustomTitleBarBinding.bind before construction, and
      // titleBar stores that binding rather than the raw view; any exception from the call
      // propagates out of this bind unchanged.
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      return new FragmentHotBinding((ConstraintLayout) rootView, hotRecyclerView, refreshLayout,
          statueView, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
