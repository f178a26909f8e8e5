/*
 * Binds the webview_two_btn_dialog layout: an optional title, the WebView with the local page, and
 * the left and right buttons. bind looks each up by id and throws naming the first one that is
 * absent.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

/**
 * Binding whose four public view fields are set once in the constructor and are never null after a
 * successful bind.
 */
public final class WebviewTwoBtnDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  /**
   * Private, so only bind builds an instance, and only after every lookup has returned a view.
   */
  private WebviewTwoBtnDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView leftButton,
      @NonNull TextView rightButton,
      @NonNull TextView title,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewTwoBtnDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewTwoBtnDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the inflater never attaches; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.webview_two_btn_dialog, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewTwoBtnDialogBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed is kept for the message below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id it looked
    // for. Lookups run in the order left_button, right_button, title, web_view. For example, if
    // right_button is absent, id is R.id.right_button when the block exits and the message names
    // it.
    missingId: {
      id = R.id.left_button;
      // findChildViewById returns null when no view with that id is found under rootView, and that
      // null triggers the break.
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new WebviewTwoBtnDialogBinding((ConstraintLayout) rootView,
          leftButton, rightButton, title, webView);
    }
    // Reached only through a break. getResourceName turns the id into its "package:id/name" form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
