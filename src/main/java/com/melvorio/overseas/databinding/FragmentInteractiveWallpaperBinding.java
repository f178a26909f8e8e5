/*
 * Wraps the fragment_interactive_wallpaper layout so callers reach each of its views through a
 * typed final field instead of calling findViewById themselves. There are two ways in. One is to
 * inflate the layout through one of the inflate overloads, which all end in bind. The other is to
 * call bind directly on a view tree that has already been inflated. bind resolves every required
 * id under the root in a fixed order and stops at the first one that is missing. Only a fully
 * resolved tree produces an instance, and its fields never change after the constructor assigns
 * them.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

/**
 * Every field is final and holds a view already resolved by bind. A maintainer can therefore read
 * any field without a null check for as long as the view tree is alive.
 */
public final class FragmentInteractiveWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline actionGuideline;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView collectButton;

  @NonNull
  public final View contentView;

  @NonNull
  public final ConstraintLayout currentDesktopLayers;

  @NonNull
  public final Guideline currentDesktopTop;

  @NonNull
  public final ImageView currentFrame;

  @NonNull
  public final ImageView currentLockOverlay;

  @NonNull
  public final FrameLayout currentPage;

  @NonNull
  public final ImageView currentTemplate;

  @NonNull
  public final ImageView currentWallpaper;

  @NonNull
  public final ImageView desktopDock;

  @NonNull
  public final Guideline desktopDockTop;

  @NonNull
  public final ImageView desktopRowFour;

  @NonNull
  public final Guideline desktopRowFourTop;

  @NonNull
  public final ImageView desktopRowOne;

  @NonNull
  public final Guideline desktopRowOneTop;

  @NonNull
  public final ImageView desktopRowThree;

  @NonNull
  public final Guideline desktopRowThreeTop;

  @NonNull
  public final ImageView desktopRowTwo;

  @NonNull
  public final Guideline desktopRowTwoTop;

  @NonNull
  public final ImageView desktopSearch;

  @NonNull
  public final Guideline desktopSearchTop;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final TextView gestureHint;

  @NonNull
  public final TextView modeButton;

  @NonNull
  public final LinearLayout modePanel;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final Guideline nextDesktopTop;

  @NonNull
  public final ImageView nextFrame;

  @NonNull
  public final FrameLayout nextPage;

  @NonNull
  public final ImageView nextTemplate;

  @NonNull
  public final ImageView nextWallpaper;

  @NonNull
  public final View pickerScrim;

  @NonNull
  public final FrameLayout previewCard;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView tutorialButton;

  @NonNull
  public final LinearLayout wallpaperList;

  @NonNull
  public final HorizontalScrollView wallpaperPicker;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null
   * and of the declared type before this runs.
   */
  private FragmentInteractiveWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline actionGuideline, @NonNull AppCompatImageView avatarImage,
      @NonNull ImageView closeButton, @NonNull TextView collectButton, @NonNull View contentView,
      @NonNull ConstraintLayout currentDesktopLayers, @NonNull Guideline currentDesktopTop,
      @NonNull ImageView currentFrame, @NonNull ImageView currentLockOverlay,
      @NonNull FrameLayout currentPage, @NonNull ImageView currentTemplate,
      @NonNull ImageView currentWallpaper, @NonNull ImageView desktopDock,
      @NonNull Guideline desktopDockTop, @NonNull ImageView desktopRowFour,
      @NonNull Guideline desktopRowFourTop, @NonNull ImageView desktopRowOne,
      @NonNull Guideline desktopRowOneTop, @NonNull ImageView desktopRowThree,
      @NonNull Guideline desktopRowThreeTop, @NonNull ImageView desktopRowTwo,
      @NonNull Guideline desktopRowTwoTop, @NonNull ImageView desktopSearch,
      @NonNull Guideline desktopSearchTop, @NonNull TextView downloadButton,
      @NonNull TextView gestureHint, @NonNull TextView modeButton, @NonNull LinearLayout modePanel,
      @NonNull ImageView moreButton, @NonNull Guideline nextDesktopTop,
      @NonNull ImageView nextFrame, @NonNull FrameLayout nextPage, @NonNull ImageView nextTemplate,
      @NonNull ImageView nextWallpaper, @NonNull View pickerScrim, @NonNull FrameLayout previewCard,
      @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView tutorialButton, @NonNull LinearLayout wallpaperList,
      @NonNull HorizontalScrollView wallpaperPicker) {
    this.rootView = rootView;
    this.actionGuideline = actionGuideline;
    this.avatarImage = avatarImage;
    this.closeButton = closeButton;
    this.collectButton = collectButton;
    this.contentView = contentView;
    this.currentDesktopLayers = currentDesktopLayers;
    this.currentDesktopTop = currentDesktopTop;
    this.currentFrame = currentFrame;
    this.currentLockOverlay = currentLockOverlay;
    this.currentPage = currentPage;
    this.currentTemplate = currentTemplate;
    this.currentWallpaper = currentWallpaper;
    this.desktopDock = desktopDock;
    this.desktopDockTop = desktopDockTop;
    this.desktopRowFour = desktopRowFour;
    this.desktopRowFourTop = desktopRowFourTop;
    this.desktopRowOne = desktopRowOne;
    this.desktopRowOneTop = desktopRowOneTop;
    this.desktopRowThree = desktopRowThree;
    this.desktopRowThreeTop = desktopRowThreeTop;
    this.desktopRowTwo = desktopRowTwo;
    this.desktopRowTwoTop = desktopRowTwoTop;
    this.desktopSearch = desktopSearch;
    this.desktopSearchTop = desktopSearchTop;
    this.downloadButton = downloadButton;
    this.gestureHint = gestureHint;
    this.modeButton = modeButton;
    this.modePanel = modePanel;
    this.moreButton = moreButton;
    this.nextDesktopTop = nextDesktopTop;
    this.nextFrame = nextFrame;
    this.nextPage = nextPage;
    this.nextTemplate = nextTemplate;
    this.nextWallpaper = nextWallpaper;
    this.pickerScrim = pickerScrim;
    this.previewCard = previewCard;
    this.rootLayout = rootLayout;
    this.tutorialButton = tutorialButton;
    this.wallpaperList = wallpaperList;
    this.wallpaperPicker = wallpaperPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without inflating or looking anything up again, so repeated calls
    // yield the same ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentInteractiveWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment. Without a parent, the inflater
    // cannot derive layout params for the root, so the caller supplies or accepts default params
    // when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInteractiveWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params that fit
    // the parent, but does not add the view yet. That way bind always receives the inflated layout
    // root, and attachment stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_interactive_wallpaper, parent, false);
    // If attachToParent is true, parent must be non-null, since it is dereferenced here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView call, so a missing id throws only after the root has
    // already been attached to parent.
    return bind(root);
  }

  /**
   * Works on any view tree of this layout, including one inflated elsewhere. The root must be a
   * ConstraintLayout, or the cast in the return statement fails with ClassCastException after all
   * lookups have passed.
   */
  @NonNull
  public static FragmentInteractiveWallpaperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // The labeled block acts as a single failure exit. Any break skips the return and falls
    // through to the exception code with id still holding the lookup that failed. For example, if
    // close_button is absent, action_guideline and avatar_image resolve, id is set to
    // R.id.close_button, the break fires, and the message names that id. Only the first missing
    // view in this order is ever reported.
    missingId: {
      id = R.id.action_guideline;
      // findChildViewById searches the root's children and their descendants, and the result is
      // cast to the declared type at this assignment. A view with this id but of another class
      // therefore throws ClassCastException rather than taking the missing-id path.
      Guideline actionGuideline = ViewBindings.findChildViewById(rootView, id);
      if (actionGuideline == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      // The declared type is AppCompatImageView, so the layout must produce that class, or a
      // subclass of it, for this id.
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.collect_button;
      TextView collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.content_view;
      // Typed as plain View, so any widget with this id satisfies the lookup, and callers get only
      // View methods through the field.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.current_desktop_layers;
      ConstraintLayout currentDesktopLayers = ViewBindings.findChildViewById(rootView, id);
      if (currentDesktopLayers == null) {
        break missingId;
      }

      id = R.id.current_desktop_top;
      Guideline currentDesktopTop = ViewBindings.findChildViewById(rootView, id);
      if (currentDesktopTop == null) {
        break missingId;
      }

      id = R.id.current_frame;
      ImageView currentFrame = ViewBindings.findChildViewById(rootView, id);
      if (currentFrame == null) {
        break missingId;
      }

      id = R.id.current_lock_overlay;
      ImageView currentLockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (currentLockOverlay == null) {
        break missingId;
      }

      id = R.id.current_page;
      FrameLayout currentPage = ViewBindings.findChildViewById(rootView, id);
      if (currentPage == null) {
        break missingId;
      }

      id = R.id.current_template;
      ImageView currentTemplate = ViewBindings.findChildViewById(rootView, id);
      if (currentTemplate == null) {
        break missingId;
      }

      id = R.id.current_wallpaper;
      ImageView currentWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (currentWallpaper == null) {
        break missingId;
      }

      id = R.id.desktop_dock;
      ImageView desktopDock = ViewBindings.findChildViewById(rootView, id);
      if (desktopDock == null) {
        break missingId;
      }

      id = R.id.desktop_dock_top;
      Guideline desktopDockTop = ViewBindings.findChildViewById(rootView, id);
      if (desktopDockTop == null) {
        break missingId;
      }

      id = R.id.desktop_row_four;
      ImageView desktopRowFour = ViewBindings.findChildViewById(rootView, id);
      if (desktopRowFour == null) {
        break missingId;
      }

      id = R.id.desktop_row_four_top;
      Guideline desktopRowFourTop = ViewBindings.findChildViewById(rootView, id);
      if (desktopRowFourTop == null) {
        break missingId;
      }

      id = R.id.desktop_row_one;
      ImageView desktopRowOne = ViewBindings.findChildViewById(rootView, id);
      if (desktopRowOne == null) {
        break missingId;
      }

      id = R.id.desktop_row_one_top;
      Guideline desktopRowOneTop = ViewBindings.findChildViewById(rootView, id);
      if (desktopRowOneTop == null) {
        break missingId;
      }

      id = R.id.desktop_row_three;
      ImageView desktopRowThree = ViewBindings.findChildViewById(rootView, id);
      if (desktopRowThree == null) {
        break missingId;
      }

      id = R.id.desktop_row_three_top;
      Guideline desktopRowThreeTop = ViewBindings.findChildViewById(rootView, id);
      if (desktopRowThreeTop == null) {
        break missingId;
      }

      id = R.id.desktop_row_two;
      ImageView desktopRowTwo = ViewBindings.findChildViewById(rootView, id);
      if (desktopRowTwo == null) {
        break missingId;
      }

      id = R.id.desktop_row_two_top;
      Guideline desktopRowTwoTop = ViewBindings.findChildViewById(rootView, id);
      if (desktopRowTwoTop == null) {
        break missingId;
      }

      id = R.id.desktop_search;
      ImageView desktopSearch = ViewBindings.findChildViewById(rootView, id);
      if (desktopSearch == null) {
        break missingId;
      }

      id = R.id.desktop_search_top;
      Guideline desktopSearchTop = ViewBindings.findChildViewById(rootView, id);
      if (desktopSearchTop == null) {
        break missingId;
      }

      id = R.id.download_button;
      TextView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.gesture_hint;
      TextView gestureHint = ViewBindings.findChildViewById(rootView, id);
      if (gestureHint == null) {
        break missingId;
      }

      id = R.id.mode_button;
      TextView modeButton = ViewBindings.findChildViewById(rootView, id);
      if (modeButton == null) {
        break missingId;
      }

      id = R.id.mode_panel;
      LinearLayout modePanel = ViewBindings.findChildViewById(rootView, id);
      if (modePanel == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.next_desktop_top;
      Guideline nextDesktopTop = ViewBindings.findChildViewById(rootView, id);
      if (nextDesktopTop == null) {
        break missingId;
      }

      id = R.id.next_frame;
      ImageView nextFrame = ViewBindings.findChildViewById(rootView, id);
      if (nextFrame == null) {
        break missingId;
      }

      id = R.id.next_page;
      FrameLayout nextPage = ViewBindings.findChildViewById(rootView, id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.next_template;
      ImageView nextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (nextTemplate == null) {
        break missingId;
      }

      id = R.id.next_wallpaper;
      ImageView nextWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (nextWallpaper == null) {
        break missingId;
      }

      id = R.id.picker_scrim;
      // Like contentView, this is bound as a plain View, so any widget type in the layout is
      // accepted for this id.
      View pickerScrim = ViewBindings.findChildViewById(rootView, id);
      if (pickerScrim == null) {
        break missingId;
      }

      id = R.id.preview_card;
      FrameLayout previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      // The layout's root carries its own id and is bound as a field as well.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Lookups resume after the root cast, so a missing id from here on is still reported even
      // though rootLayout has already been assigned.
      id = R.id.tutorial_button;
      ImageView tutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialButton == null) {
        break missingId;
      }

      id = R.id.wallpaper_list;
      LinearLayout wallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperList == null) {
        break missingId;
      }

      id = R.id.wallpaper_picker;
      // This is the last required id. Reaching the return means all the listed ids exist under the
      // root with compatible types.
      HorizontalScrollView wallpaperPicker = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPicker == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Swapping two views of the same
      // type, such as two ImageViews, would compile but bind the wrong views to the fields.
      return new FragmentInteractiveWallpaperBinding((ConstraintLayout) rootView, actionGuideline,
          avatarImage, closeButton, collectButton, contentView, currentDesktopLayers,
          currentDesktopTop, currentFrame, currentLockOverlay, currentPage, currentTemplate,
          currentWallpaper, desktopDock, desktopDockTop, desktopRowFour, desktopRowFourTop,
          desktopRowOne, desktopRowOneTop, desktopRowThree, desktopRowThreeTop, desktopRowTwo,
          desktopRowTwoTop, desktopSearch, desktopSearchTop, downloadButton, gestureHint,
          modeButton, modePanel, moreButton, nextDesktopTop, nextFrame, nextPage, nextTemplate,
          nextWallpaper, pickerScrim, previewCard, rootLayout, tutorialButton, wallpaperList,
          wallpaperPicker);
    }
    // getResourceName turns the numeric id into its full resource name with type and entry, such
    // as id/close_button. This gives a readable message instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException to signal a required view that is absent; no partially
    // built binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
