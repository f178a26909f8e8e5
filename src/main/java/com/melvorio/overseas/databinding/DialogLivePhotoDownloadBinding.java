/*
 * Gives typed access to the three text buttons of the dialog_live_photo_download layout, whose
 * root is a FrameLayout. inflate builds the tree and passes its top view to bind. bind finds
 * cancel_btn, live_photo_btn and original_video_btn in that order and throws on the first one
 * missing. A binding therefore exists only when all three were found.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogLivePhotoDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView livePhotoBtn;

  @NonNull
  public final TextView originalVideoBtn;

  private DialogLivePhotoDownloadBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView livePhotoBtn,
      @NonNull TextView originalVideoBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.livePhotoBtn = livePhotoBtn;
    this.originalVideoBtn = originalVideoBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePhotoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and attaches nothing, so the root's layout attributes have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivePhotoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout's own root, not parent. The parent only shapes
    // the root's layout params until the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_live_photo_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLivePhotoDownloadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each break leaves id set to the lookup that failed. The code after the block depends on that
    // value.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.live_photo_btn;
      TextView livePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoBtn == null) {
        break missingId;
      }

      id = R.id.original_video_btn;
      TextView originalVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (originalVideoBtn == null) {
        break missingId;
      }

      // The top view must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogLivePhotoDownloadBinding((FrameLayout) rootView, cancelBtn, livePhotoBtn,
          originalVideoBtn);
    }
    // Example: when live_photo_btn is absent, cancel_btn is found and the check at live_photo_btn
    // breaks out. Its name is reported even if original_video_btn is also absent, since that
    // lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
