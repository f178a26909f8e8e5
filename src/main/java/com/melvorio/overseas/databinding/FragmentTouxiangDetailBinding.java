/*
 * Binds the ConstraintLayout-rooted layout R.layout.fragment_touxiang_detail, which holds a
 * RecyclerView, a SmartRefreshLayout, containers, a TextView and four included sub-layouts. For
 * each include, bind finds the include's root view and hands it to that layout's own binding
 * class, so the title bar and the three top sections are exposed as nested bindings instead of raw
 * views. inflate always ends in bind, which either returns a binding with every field set or
 * throws naming the first absent id.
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

public final class FragmentTouxiangDetailBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View line;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This holds a nested binding, not a view; reach its root view through titleBar.getRoot().
   */
  @NonNull
  public final CustomTitleBarBinding titleBar;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final IncludeTopDetailBackimageBinding topLayoutBackimage;

  @NonNull
  public final IncludeTopDetailBiaoqingBinding topLayoutBiaoqing;

  @NonNull
  public final IncludeTopDetailTouxiangBinding topLayoutTouxiang;

  @NonNull
  public final TextView tuijian;

  @NonNull
  public final ConstraintLayout tuijianLayout;

  private FragmentTouxiangDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull View line,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull CustomTitleBarBinding titleBar,
      @NonNull ConstraintLayout topLayout,
      @NonNull IncludeTopDetailBackimageBinding topLayoutBackimage,
      @NonNull IncludeTopDetailBiaoqingBinding topLayoutBiaoqing,
      @NonNull IncludeTopDetailTouxiangBinding topLayoutTouxiang, @NonNull TextView tuijian,
      @NonNull ConstraintLayout tuijianLayout) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.line = line;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.topLayout = topLayout;
    this.topLayoutBackimage = topLayoutBackimage;
    this.topLayoutBiaoqing = topLayoutBiaoqing;
    this.topLayoutTouxiang = topLayoutTouxiang;
    this.tuijian = tuijian;
    this.tuijianLayout = tuijianLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTouxiangDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouxiangDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done afterwards by addView, so
    // bind always works on the inflated root.
    View root = inflater.inflate(R.layout.fragment_touxiang_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTouxiangDetailBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in "id".
    int id;
    missingId: {
      // The field is named recyclerView but is looked up by R.id.fragment_recycleview, so a layout
      // without that id makes bind throw.
      id = R.id.fragment_recycleview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // An included layout is found as a plain View by the include's id and then passed to the
      // nested bind, so any failure from that bind surfaces before the remaining ids here are
      // looked up.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      id = R.id.top_layout;
      // top_layout is kept as a raw ConstraintLayout, while top_layout_backimage,
      // top_layout_biaoqing and top_layout_touxiang below each get a nested binding.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_layout_backimage;
      View topLayoutBackimage = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutBackimage == null) {
        break missingId;
      }
      // The three top includes are bound independently of each other, and all three must exist in
      // the layout for bind to succeed.
      IncludeTopDetailBackimageBinding binding_topLayoutBackimage = IncludeTopDetailBackimageBinding.bind(topLayoutBackimage);

      id = R.id.top_layout_biaoqing;
      View topLayoutBiaoqing = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutBiaoqing == null) {
        break missingId;
      }
      IncludeTopDetailBiaoqingBinding binding_topLayoutBiaoqing = IncludeTopDetailBiaoqingBinding.bind(topLayoutBiaoqing);

      id = R.id.top_layout_touxiang;
      View topLayoutTouxiang = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutTouxiang == null) {
        break missingId;
      }
      IncludeTopDetailTouxiangBinding binding_topLayoutTouxiang = IncludeTopDetailTouxiangBinding.bind(topLayoutTouxiang);

      id = R.id.tuijian;
      TextView tuijian = ViewBindings.findChildViewById(rootView, id);
      if (tuijian == null) {
        break missingId;
      }

      id = R.id.tuijian_layout;
      ConstraintLayout tuijianLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuijianLayout == null) {
        break missingId;
      }

      // Reached only after all ten lookups pass; for the four includes the nested bindings are
      // stored, not their root views.
      return new FragmentTouxiangDetailBinding((ConstraintLayout) rootView, recyclerView, line,
          refreshLayout, binding_titleBar, topLayout, binding_topLayoutBackimage,
          binding_topLayoutBiaoqing, binding_topLayoutTouxiang, tuijian, tuijianLayout);
    }
    // id still holds the last value assigned, which is the one whose lookup returned null; for
    // example, if only tuijian is absent, the message names the resource for R.id.tuijian.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
