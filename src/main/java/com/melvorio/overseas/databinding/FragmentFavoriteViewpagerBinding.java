/*
 * Gives typed access to the fragment_favorite_viewpager layout: a download-button LinearLayout, a
 * RecyclerView, a ProgressBar and a SmartRefreshLayout under a ConstraintLayout root. Callers
 * either inflate a new tree or bind an existing one. Both paths go through bind, which needs all
 * four children and builds the object only when every lookup succeeds.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFavoriteViewpagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout downloadButton;

  @NonNull
  public final RecyclerView favoritrRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The field favoritrRecyclerView keeps the spelling of its id, R.id.favoritr_recyclerView, and
   * callers refer to it by that name.
   */
  private FragmentFavoriteViewpagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout downloadButton, @NonNull RecyclerView favoritrRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.favoritrRecyclerView = favoritrRecyclerView;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass attachToParent true only with a non-null parent, because the view is then added with
   * parent.addView. With false, a given parent is used only during inflation and the result stays
   * detached.
   */
  @NonNull
  public static FragmentFavoriteViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteViewpagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.download_button;
      LinearLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.favoritr_recyclerView;
      RecyclerView favoritrRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoritrRecyclerView == null) {
        break missingId;
      }

      // Lookups run in field order. With download_button and favoritr_recyclerView present but
      // progress_bar absent, the block exits with id equal to R.id.progress_bar, and refreshLayout
      // is never searched.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentFavoriteViewpagerBinding((ConstraintLayout) rootView, downloadButton,
          favoritrRecyclerView, progressBar, refreshLayout);
    }
    // getResourceName turns the numeric id into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
