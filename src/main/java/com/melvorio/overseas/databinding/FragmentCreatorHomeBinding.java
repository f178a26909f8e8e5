/*
 * Binds the fragment_creator_home layout to typed fields under a ConstraintLayout root. These
 * include an AppBarLayout with a CollapsingToolbarLayout, text and image views, a RadioGroup and
 * two RadioButtons, buttons, a CustomSearchView, a TabLayout, a ViewPager2 and an included title
 * bar. Either inflate overload creates the tree and passes it to bind, which resolves every id in
 * sequence and hands the results to the private constructor. The included title bar becomes a
 * nested CustomTitleBarBinding rather than a raw view. The first absent id aborts binding with an
 * exception that names it, so callers never get a partly populated object.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.melvorio.overseas.R;
import com.melvorio.overseas.view.CustomSearchView;

public final class FragmentCreatorHomeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RecyclerView buttonRecyclerView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView creatorName;

  @NonNull
  public final RadioButton dateRadio;

  @NonNull
  public final RadioButton defualtRadio;

  @NonNull
  public final TextView descTv;

  /**
   * Typed as the Material FloatingActionButton; a different class at the fab id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final Button followButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final Button sortButton;

  @NonNull
  public final TextView statementTv;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Nested binding for the included title bar, built in bind from the view found under title_bar.
   */
  @NonNull
  public final CustomTitleBarBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentCreatorHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView avatarImage,
      @NonNull RecyclerView buttonRecyclerView, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView creatorName, @NonNull RadioButton dateRadio,
      @NonNull RadioButton defualtRadio, @NonNull TextView descTv, @NonNull FloatingActionButton fab,
      @NonNull Button followButton, @NonNull RadioGroup radioGroup,
      @NonNull CustomSearchView searchView, @NonNull Button sortButton,
      @NonNull TextView statementTv, @NonNull TabLayout tabLayout,
      @NonNull CustomTitleBarBinding titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatarImage = avatarImage;
    this.buttonRecyclerView = buttonRecyclerView;
    this.collapsingToolbar = collapsingToolbar;
    this.creatorName = creatorName;
    this.dateRadio = dateRadio;
    this.defualtRadio = defualtRadio;
    this.descTv = descTv;
    this.fab = fab;
    this.followButton = followButton;
    this.radioGroup = radioGroup;
    this.searchView = searchView;
    this.sortButton = sortButton;
    this.statementTv = statementTv;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatorHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatorHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params for that parent type
    // while this method does the attach itself; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_creator_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCreatorHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed check breaks here to the shared error path with id still holding the failed
    // lookup; for example, if appBar is found but avatar_image is not, id equals R.id.avatar_image
    // and later ids such as fab are never checked.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.button_recyclerView;
      RecyclerView buttonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecyclerView == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.creator_name;
      TextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.date_radio;
      RadioButton dateRadio = ViewBindings.findChildViewById(rootView, id);
      if (dateRadio == null) {
        break missingId;
      }

      id = R.id.defualt_radio;
      RadioButton defualtRadio = ViewBindings.findChildViewById(rootView, id);
      if (defualtRadio == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.follow_button;
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.search_view;
      CustomSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sort_button;
      Button sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.statement_tv;
      TextView statementTv = ViewBindings.findChildViewById(rootView, id);
      if (statementTv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View so the nested binding handles the included root; viewPager is
      // checked only after CustomTitleBarBinding.bind returns.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // every child was found.
      return new FragmentCreatorHomeBinding((ConstraintLayout) rootView, appBar, avatarImage,
          buttonRecyclerView, collapsingToolbar, creatorName, dateRadio, defualtRadio, descTv, fab,
          followButton, radioGroup, searchView, sortButton, statementTv, tabLayout, binding_titleBar,
          viewPager);
    }
    // getResourceName turns the int into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
