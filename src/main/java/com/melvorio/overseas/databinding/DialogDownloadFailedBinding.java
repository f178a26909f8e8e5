/*
 * Binds the dialog_download_failed layout: the button that saves again and the button that asks
 * for the photo permission. bind looks both up by id and throws naming the first one that is
 * absent.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogDownloadFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button allowSavePhotoButton;

  @NonNull
  public final Button saveAgainButton;

  /**
   * Private; bind builds it only after both buttons are found.
   */
  private DialogDownloadFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button allowSavePhotoButton,
      @NonNull Button saveAgainButton) {
    this.rootView = rootView;
    this.allowSavePhotoButton = allowSavePhotoButton;
    this.saveAgainButton = saveAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always gets the layout root; with attachToParent true the parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_download_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadFailedBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed is kept for the message below.
    int id;
    missingId: {
      // allow_save_photo_button is looked up first; if it is absent, save_again_button is not
      // checked.
      id = R.id.allow_save_photo_button;
      Button allowSavePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (allowSavePhotoButton == null) {
        break missingId;
      }

      id = R.id.save_again_button;
      Button saveAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAgainButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogDownloadFailedBinding((ConstraintLayout) rootView,
          allowSavePhotoButton, saveAgainButton);
    }
    // Example: with allow_save_photo_button present and save_again_button absent, id holds
    // R.id.save_again_button here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
