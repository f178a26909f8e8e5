/*
 * Binds the fragment_creator_collention_detail layout to typed fields: a RecyclerView, a
 * ConstraintLayout holding the app's CustomSearchView, an included title bar and a ViewPager2, all
 * under a ConstraintLayout root. inflate creates the tree and delegates to bind. bind looks up
 * each id in order and builds a nested CustomTitleBarBinding for the included bar. It then either
 * returns a fully populated instance or throws, naming the first id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.melvorio.overseas.R;
import com.melvorio.overseas.view.CustomSearchView;

public final class FragmentCreatorCollentionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView buttonRecyclerView;

  @NonNull
  public final ConstraintLayout searchLayout;

  /**
   * The layout must declare CustomSearchView for search_view; otherwise the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final CustomTitleBarBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentCreatorCollentionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView buttonRecyclerView, @NonNull ConstraintLayout searchLayout,
      @NonNull CustomSearchView searchView, @NonNull CustomTitleBarBinding titleBar,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.buttonRecyclerView = buttonRecyclerView;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.titleBar = titleBar;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatorCollentionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root is neither attached nor given layout params for a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatorCollentionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_creator_collention_detail, parent, false);
    // The attach is done here rather than by the inflater, so the view is added before bind checks
    // its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatorCollentionDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves the block with id set to the lookup that failed; the block never ends
    // normally, because its last statement is a return.
    missingId: {
      id = R.id.button_recyclerView;
      RecyclerView buttonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecyclerView == null) {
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
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // rootView is cast, so a layout whose root is not a ConstraintLayout fails here, after all
      // the lookups have succeeded.
      return new FragmentCreatorCollentionDetailBinding((ConstraintLayout) rootView,
          buttonRecyclerView, searchLayout, searchView, binding_titleBar, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
