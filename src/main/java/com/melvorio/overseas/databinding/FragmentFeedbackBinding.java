/*
 * Binds the fragment_feedback layout: a form with an email input, a touSu input, an image area, a
 * faqLayout container, a title bar and a commit button, all under a ConstraintLayout root. Only
 * bind builds instances. It looks up twelve children one after another, wraps title_bar in its own
 * binding, and stops at the first absent id, so a returned object always has every field set.
 * Callers either inflate a fresh tree or bind one that was already inflated.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melvorio.overseas.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * rootView is private and exposed only through getRoot; faqLayout is a separate ConstraintLayout
   * found inside it, not the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button commitButton;

  /**
   * Each TextInputEditText is paired with a TextInputLayout field: emailInoutEdit with
   * emailInputLayout, and touSuEdit with touSuEidtLayout. The edit and its layout are looked up
   * separately by id.
   */
  @NonNull
  public final TextInputEditText emailInoutEdit;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final ConstraintLayout faqLayout;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final CustomTitleBarBinding titleBar;

  @NonNull
  public final TextInputEditText touSuEdit;

  @NonNull
  public final TextInputLayout touSuEidtLayout;

  @NonNull
  public final TextView touSuTitle;

  /**
   * The thirteen arguments follow field order, and bind passes them by position. Swapping two of
   * the same type, such as the TextView titles, would still compile and quietly mix them up.
   */
  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Button commitButton,
      @NonNull TextInputEditText emailInoutEdit, @NonNull TextInputLayout emailInputLayout,
      @NonNull TextView emailTitle, @NonNull ConstraintLayout faqLayout,
      @NonNull ImageView imageButton, @NonNull LinearLayout imageLayout,
      @NonNull TextView imageTitle, @NonNull CustomTitleBarBinding titleBar,
      @NonNull TextInputEditText touSuEdit, @NonNull TextInputLayout touSuEidtLayout,
      @NonNull TextView touSuTitle) {
    this.rootView = rootView;
    this.commitButton = commitButton;
    this.emailInoutEdit = emailInoutEdit;
    this.emailInputLayout = emailInputLayout;
    this.emailTitle = emailTitle;
    this.faqLayout = faqLayout;
    this.imageButton = imageButton;
    this.imageLayout = imageLayout;
    this.imageTitle = imageTitle;
    this.titleBar = titleBar;
    this.touSuEdit = touSuEdit;
    this.touSuEidtLayout = touSuEidtLayout;
    this.touSuTitle = touSuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the root is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.commit_button;
      Button commitButton = ViewBindings.findChildViewById(rootView, id);
      if (commitButton == null) {
        break missingId;
      }

      id = R.id.email_inout_edit;
      TextInputEditText emailInoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailInoutEdit == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.faq_layout;
      ConstraintLayout faqLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqLayout == null) {
        break missingId;
      }

      id = R.id.image_button;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_title;
      TextView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Unlike the other children, title_bar is kept as a CustomTitleBarBinding built from the
      // found view, so its inner views are reached through the titleBar field.
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      id = R.id.tou_su_edit;
      TextInputEditText touSuEdit = ViewBindings.findChildViewById(rootView, id);
      if (touSuEdit == null) {
        break missingId;
      }

      // Field names and ids differ here: touSuEidtLayout is read from R.id.tousu_eidt_layout and
      // touSuTitle from R.id.tousu_title, while touSuEdit uses R.id.tou_su_edit.
      id = R.id.tousu_eidt_layout;
      TextInputLayout touSuEidtLayout = ViewBindings.findChildViewById(rootView, id);
      if (touSuEidtLayout == null) {
        break missingId;
      }

      id = R.id.tousu_title;
      TextView touSuTitle = ViewBindings.findChildViewById(rootView, id);
      if (touSuTitle == null) {
        break missingId;
      }

      return new FragmentFeedbackBinding((ConstraintLayout) rootView, commitButton, emailInoutEdit,
          emailInputLayout, emailTitle, faqLayout, imageButton, imageLayout, imageTitle,
          binding_titleBar, touSuEdit, touSuEidtLayout, touSuTitle);
    }
    // For example, with every view except tousu_title present, the block ends with id set to
    // R.id.tousu_title and the exception names that id. If an earlier id were also missing, that
    // one would be reported instead, because the search stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
