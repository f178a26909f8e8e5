/*
 * Binds the fragment_homepage layout, including two included layouts that get their own binding
 * objects. inflate inflates the layout and calls bind. bind finds each required view under the
 * root, and for the new_home_page and no_data_layout includes it passes the found view to
 * FragmentHomePageNewBinding.bind and IncludeNodataLayoutBinding.bind. The resulting object holds
 * both the direct views and the nested bindings, all fixed for its lifetime.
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

public final class FragmentHomepageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final RecyclerView homepageRecyclerView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView logoImageNew;

  /**
   * Nested binding over the included new_home_page view; its own searchView and topImage fields
   * are separate from the ones on this class.
   */
  @NonNull
  public final FragmentHomePageNewBinding newHomePage;

  @NonNull
  public final IncludeNodataLayoutBinding noDataLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The ids search_view and top_image are also used inside new_home_page, so a lookup from this
   * root can reach either copy; the layout's child order decides which view lands in these fields.
   */
  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final ImageView topImage;

  private FragmentHomepageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull RecyclerView homepageRecyclerView,
      @NonNull ImageView logoImage, @NonNull ImageView logoImageNew,
      @NonNull FragmentHomePageNewBinding newHomePage,
      @NonNull IncludeNodataLayoutBinding noDataLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull CustomSearchView searchView, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.homepageRecyclerView = homepageRecyclerView;
    this.logoImage = logoImage;
    this.logoImageNew = logoImageNew;
    this.newHomePage = newHomePage;
    this.noDataLayout = noDataLayout;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps the returned view equal to the layout's
    // own root, which bind then casts to ConstraintLayout; with attach true the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.fragment_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomepageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.homepage_recyclerView;
      RecyclerView homepageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homepageRecyclerView == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.logo_image_new;
      ImageView logoImageNew = ViewBindings.findChildViewById(rootView, id);
      if (logoImageNew == null) {
        break missingId;
      }

      id = R.id.new_home_page;
      View newHomePage = ViewBindings.findChildViewById(rootView, id);
      if (newHomePage == null) {
        break missingId;
      }
      // Runs the nested bind right after the include is found. A missing child inside the include
      // throws from there, naming that child's id rather than one from this layout, and its root
      // must also be a ConstraintLayout.
      FragmentHomePageNewBinding binding_newHomePage = FragmentHomePageNewBinding.bind(newHomePage);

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

      id = R.id.search_view;
      CustomSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentHomepageBinding((ConstraintLayout) rootView, contentView,
          homepageRecyclerView, logoImage, logoImageNew, binding_newHomePage, binding_noDataLayout,
          refreshLayout, searchView, topImage);
    }
    // Only reached by a break, so id holds the last id tried, which is the first one found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
