/*
 * Binds the dialog_deregister layout: the title, the scrolling notice text, and the confirm and
 * cancel buttons. bind looks each up by id and throws naming the first one that is absent.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogDeregisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleText;

  /**
   * Private; only bind reaches it, with all four views found.
   */
  private DialogDeregisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton,
      @NonNull Button confirmButton,
      @NonNull TextView contentTv,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentTv = contentTv;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeregisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, which bind casts;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_deregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeregisterBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed is kept for the message below.
    int id;
    missingId: {
      // Lookups go cancel_button, confirm_button, content_tv, title_text; the first null jumps
      // past the return to the throw.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // dialog_clipborad uses the same R.id.confirm_button, but the search covers only this
      // rootView's descendants, so the two layouts do not clash.
      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the dialog_deregister root is not a ConstraintLayout.
      return new DialogDeregisterBinding((ConstraintLayout) rootView,
          cancelButton, confirmButton, contentTv, titleText);
    }
    // Example: a layout with both buttons but no content_tv leaves id at R.id.content_tv, so the
    // message names content_tv and title_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
