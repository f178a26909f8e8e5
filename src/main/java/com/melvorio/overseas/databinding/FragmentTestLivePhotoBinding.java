/*
 * Binds a LinearLayout-rooted screen with three text views (two paths and a result) and five
 * buttons, so callers reach each child through a final field instead of repeated lookups. inflate
 * builds the tree from R.layout.fragment_test_live_photo and always ends in bind, which looks up
 * every required child in a fixed order. The caller gets either a fully populated binding or an
 * exception naming the first absent id, never a partly filled instance.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class FragmentTestLivePhotoBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button analyzeLivePhotoButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView imagePathText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final Button selectImageButton;

  @NonNull
  public final Button selectVideoButton;

  @NonNull
  public final TextView videoPathText;

  @NonNull
  public final Button vivoTailExperimentButton;

  private FragmentTestLivePhotoBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button analyzeLivePhotoButton, @NonNull Button confirmButton,
      @NonNull TextView imagePathText, @NonNull TextView resultText,
      @NonNull Button selectImageButton, @NonNull Button selectVideoButton,
      @NonNull TextView videoPathText, @NonNull Button vivoTailExperimentButton) {
    this.rootLayout = rootLayout;
    this.analyzeLivePhotoButton = analyzeLivePhotoButton;
    this.confirmButton = confirmButton;
    this.imagePathText = imagePathText;
    this.resultText = resultText;
    this.selectImageButton = selectImageButton;
    this.selectVideoButton = selectVideoButton;
    this.videoPathText = videoPathText;
    this.vivoTailExperimentButton = vivoTailExperimentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTestLivePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestLivePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater, so bind always
    // receives the new root itself; a true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_test_live_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestLivePhotoBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in "id".
    int id;
    missingId: {
      // The order only affects the error message: if analyzeLivePhotoButton and resultText are
      // both absent, id is still R.id.analyzeLivePhotoButton when the block is left, and that name
      // is reported.
      id = R.id.analyzeLivePhotoButton;
      // findChildViewById returns null instead of throwing when the id is not found under
      // rootView, and that null is what sends control to the exception after the block.
      Button analyzeLivePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (analyzeLivePhotoButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.imagePathText;
      TextView imagePathText = ViewBindings.findChildViewById(rootView, id);
      if (imagePathText == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.selectImageButton;
      Button selectImageButton = ViewBindings.findChildViewById(rootView, id);
      if (selectImageButton == null) {
        break missingId;
      }

      id = R.id.selectVideoButton;
      Button selectVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (selectVideoButton == null) {
        break missingId;
      }

      id = R.id.videoPathText;
      TextView videoPathText = ViewBindings.findChildViewById(rootView, id);
      if (videoPathText == null) {
        break missingId;
      }

      id = R.id.vivoTailExperimentButton;
      Button vivoTailExperimentButton = ViewBindings.findChildViewById(rootView, id);
      if (vivoTailExperimentButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentTestLivePhotoBinding((LinearLayout) rootView, analyzeLivePhotoButton,
          confirmButton, imagePathText, resultText, selectImageButton, selectVideoButton,
          videoPathText, vivoTailExperimentButton);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
