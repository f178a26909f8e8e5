/*
 * Gives typed access to the fragment_search layout's views, from the app bar and search field
 * through the history and recommendation chip groups to the tabs and ViewPager2. bind finds all
 * fourteen by id in a fixed order and passes them to the private constructor. Unlike the other
 * layouts here, no view is wrapped in a nested binding, so every field is a plain view. The
 * inflate overloads only inflate the layout and delegate to bind, and any missing id aborts with a
 * NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.melvorio.overseas.R;
import com.melvorio.overseas.view.CustomSearchView;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final ImageView deleteHistoryIcon;

  @NonNull
  public final ChipGroup historyChipGroup;

  @NonNull
  public final TextView historyTv;

  @NonNull
  public final ChipGroup recommendChipGroup;

  @NonNull
  public final TextView recommendTv;

  /**
   * The lookup result is assigned straight to CustomSearchView, so a view of another class under
   * search_view fails with a ClassCastException rather than a null.
   */
  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Here title_bar is a plain ConstraintLayout, not a CustomTitleBarBinding, so this class gives
   * no fields for its children.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView backImage, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ConstraintLayout contentView, @NonNull ImageView deleteHistoryIcon,
      @NonNull ChipGroup historyChipGroup, @NonNull TextView historyTv,
      @NonNull ChipGroup recommendChipGroup, @NonNull TextView recommendTv,
      @NonNull CustomSearchView searchView, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout titleBar, @NonNull ImageView topImage,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backImage = backImage;
    this.collapsingToolbar = collapsingToolbar;
    this.contentView = contentView;
    this.deleteHistoryIcon = deleteHistoryIcon;
    this.historyChipGroup = historyChipGroup;
    this.historyTv = historyTv;
    this.recommendChipGroup = recommendChipGroup;
    this.recommendTv = recommendTv;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.topImage = topImage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until someone
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater returning the layout root instead of parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can name whichever view was missing.
    int id;
    missingId: {
      // Lookups follow alphabetical order of field name, and the first null breaks out; for
      // example, a layout without tabLayout fails on the eleventh lookup after ten successes.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.delete_history_icon;
      ImageView deleteHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteHistoryIcon == null) {
        break missingId;
      }

      id = R.id.history_chipGroup;
      ChipGroup historyChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyChipGroup == null) {
        break missingId;
      }

      id = R.id.history_tv;
      TextView historyTv = ViewBindings.findChildViewById(rootView, id);
      if (historyTv == null) {
        break missingId;
      }

      id = R.id.recommend_chipGroup;
      ChipGroup recommendChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (recommendChipGroup == null) {
        break missingId;
      }

      id = R.id.recommend_tv;
      TextView recommendTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendTv == null) {
        break missingId;
      }

      id = R.id.search_view;
      CustomSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; all fourteen children are passed in the
      // constructor's parameter order.
      return new FragmentSearchBinding((ConstraintLayout) rootView, appBar, backImage,
          collapsingToolbar, contentView, deleteHistoryIcon, historyChipGroup, historyTv,
          recommendChipGroup, recommendTv, searchView, tabLayout, titleBar, topImage, viewPager);
    }
    // Resolves the failing id to its resource name, for example one ending in id/viewPager when
    // only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
