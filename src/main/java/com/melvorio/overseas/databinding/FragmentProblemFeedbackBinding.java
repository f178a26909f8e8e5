/*
 * Binds the fragment_problem_feedback layout: a Button, a LinearLayout stored as
 * feedbackRadioGroup, and the title_bar view wrapped in CustomTitleBarBinding. The inflate
 * overloads inflate the layout and call bind, which looks up the three views in order and throws
 * on the first one that is absent.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class FragmentProblemFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final LinearLayout feedbackRadioGroup;

  @NonNull
  public final CustomTitleBarBinding titleBar;

  private FragmentProblemFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button feedbackButton, @NonNull LinearLayout feedbackRadioGroup,
      @NonNull CustomTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.feedbackButton = feedbackButton;
    this.feedbackRadioGroup = feedbackRadioGroup;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProblemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProblemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_problem_feedback, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProblemFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each null check jumps past the return to the throw below and leaves id at the missing view;
    // for example, a layout lacking feedback_radiogroup fails on the second lookup, after
    // feedback_button succeeds.
    missingId: {
      id = R.id.feedback_button;
      Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.feedback_radiogroup;
      LinearLayout feedbackRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRadioGroup == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      // The cast succeeds only if the root view passed in is a ConstraintLayout.
      return new FragmentProblemFeedbackBinding((ConstraintLayout) rootView, feedbackButton,
          feedbackRadioGroup, binding_titleBar);
    }
    // getResourceName needs rootView's Resources to turn the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
