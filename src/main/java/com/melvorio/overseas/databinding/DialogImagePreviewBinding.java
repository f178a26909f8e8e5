/*
 * Binds the views of the dialog_image_preview layout to typed fields, so callers can reach the
 * preview dialog's controls without doing their own lookups. The inflate overloads build the view
 * tree and hand its top view to bind. bind looks up eleven required children by id in a fixed
 * order. It either builds the binding or throws an exception naming the first view that is absent.
 * Every field is final and set once in the private constructor, so a binding always holds a full
 * set of non-null views from one inflated tree.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogImagePreviewBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. It stays private and is reached only through getRoot,
   * which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exitPreview;

  @NonNull
  public final TextView homeTab;

  @NonNull
  public final ImageView homeTemplate;

  @NonNull
  public final TextView lockNone;

  @NonNull
  public final TextView lockTab;

  @NonNull
  public final ImageView lockTemplate;

  @NonNull
  public final LinearLayout previewTabs;

  @NonNull
  public final TextView toggleHint;

  @NonNull
  public final ConstraintLayout topControls;

  @NonNull
  public final ImageView wallpaper;

  @NonNull
  public final TextView waterTextGallery;

  /**
   * Private, so instances come only from bind after every view has been found. The arguments are
   * stored as given, with no further checks here.
   */
  private DialogImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exitPreview, @NonNull TextView homeTab, @NonNull ImageView homeTemplate,
      @NonNull TextView lockNone, @NonNull TextView lockTab, @NonNull ImageView lockTemplate,
      @NonNull LinearLayout previewTabs, @NonNull TextView toggleHint,
      @NonNull ConstraintLayout topControls, @NonNull ImageView wallpaper,
      @NonNull TextView waterTextGallery) {
    this.rootView = rootView;
    this.exitPreview = exitPreview;
    this.homeTab = homeTab;
    this.homeTemplate = homeTemplate;
    this.lockNone = lockNone;
    this.lockTab = lockTab;
    this.lockTemplate = lockTemplate;
    this.previewTabs = previewTabs;
    this.toggleHint = toggleHint;
    this.topControls = topControls;
    this.wallpaper = wallpaper;
    this.waterTextGallery = waterTextGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching. With no parent, the inflater has nothing against
    // which to build layout params for the root, so the root's own layout attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the call returns the layout's own top view
    // rather than parent. A given parent still supplies the layout params for that root, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_image_preview, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Normal exit from the labeled block happens only through the return. Any break falls through
    // to the throw, with id still holding the id that was being looked up.
    missingId: {
      id = R.id.exit_preview;
      // findChildViewById searches beneath rootView, and a null result means no view with this id
      // exists there. A view with this id but of another type fails instead at the generic
      // assignment, with a ClassCastException.
      TextView exitPreview = ViewBindings.findChildViewById(rootView, id);
      if (exitPreview == null) {
        break missingId;
      }

      id = R.id.home_tab;
      TextView homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.home_template;
      ImageView homeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (homeTemplate == null) {
        break missingId;
      }

      id = R.id.lock_none;
      TextView lockNone = ViewBindings.findChildViewById(rootView, id);
      if (lockNone == null) {
        break missingId;
      }

      id = R.id.lock_tab;
      TextView lockTab = ViewBindings.findChildViewById(rootView, id);
      if (lockTab == null) {
        break missingId;
      }

      id = R.id.lock_template;
      ImageView lockTemplate = ViewBindings.findChildViewById(rootView, id);
      if (lockTemplate == null) {
        break missingId;
      }

      id = R.id.preview_tabs;
      LinearLayout previewTabs = ViewBindings.findChildViewById(rootView, id);
      if (previewTabs == null) {
        break missingId;
      }

      id = R.id.toggle_hint;
      TextView toggleHint = ViewBindings.findChildViewById(rootView, id);
      if (toggleHint == null) {
        break missingId;
      }

      id = R.id.top_controls;
      ConstraintLayout topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      ImageView wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      id = R.id.water_text_gallery;
      TextView waterTextGallery = ViewBindings.findChildViewById(rootView, id);
      if (waterTextGallery == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogImagePreviewBinding((ConstraintLayout) rootView, exitPreview, homeTab,
          homeTemplate, lockNone, lockTab, lockTemplate, previewTabs, toggleHint, topControls,
          wallpaper, waterTextGallery);
    }
    // Turns the numeric id into its resource name so the message is readable. For example, if
    // home_tab and wallpaper are both absent, the checks stop at home_tab, and only home_tab is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
