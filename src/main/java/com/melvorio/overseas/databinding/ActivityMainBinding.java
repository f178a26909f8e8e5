/*
 * Binds the activity_main layout: a test TextView and a test Button. bind looks both up by id and
 * throws naming the first one that is absent.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button testButton;

  @NonNull
  public final TextView testText;

  /**
   * Takes views already found by bind; the constructor is private, so every instance comes through
   * bind and holds non-null views.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button testButton,
      @NonNull TextView testText) {
    this.rootView = rootView;
    this.testButton = testButton;
    this.testText = testText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without a parent's layout params and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached first so bind gets the layout root whichever way attachToParent is set;
    // with attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The id of the lookup that failed is kept for the message below.
    int id;
    missingId: {
      // Lookups run in order and stop at the first miss, so if test_button is absent, test_text is
      // never checked.
      id = R.id.test_button;
      Button testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      id = R.id.test_text;
      TextView testText = ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView,
          testButton, testText);
    }
    // If test_button is found but test_text is not, id still holds R.id.test_text here, so the
    // message ends in id/test_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
