/*
 * Binds problem_feedback_item, a ConstraintLayout root holding a CheckBox, a TextView and an
 * EditText, into a holder with final fields. The inflate overloads create the layout and pass its
 * root to bind. bind looks up checkbox, content_tv and edit_tev in that order and builds the
 * binding only when all three exist. Any absent id ends in a NullPointerException naming it.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class ProblemFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final EditText editTev;

  private ProblemFeedbackItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView contentTv, @NonNull EditText editTev) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentTv = contentTv;
    this.editTev = editTev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProblemFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProblemFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build the root's LayoutParams
    // from parent, while leaving the decision to attach to the attachToParent flag below.
    View root = inflater.inflate(R.layout.problem_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProblemFeedbackItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      // Checked last, so edit_tev is reported only when checkbox and content_tv were both found.
      id = R.id.edit_tev;
      EditText editTev = ViewBindings.findChildViewById(rootView, id);
      if (editTev == null) {
        break missingId;
      }

      return new ProblemFeedbackItemBinding((ConstraintLayout) rootView, checkbox, contentTv,
          editTev);
    }
    // Reached only by a break, when id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
