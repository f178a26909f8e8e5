/*
 * Binds dialog_lottery_rule. Its title_bar id marks a sub-layout that is bound through its own
 * CustomTitleBarBinding rather than held as a plain view. bind finds rule_content_tv first, then
 * title_bar, and hands the inner lookups to CustomTitleBarBinding.bind before building this
 * binding around the ConstraintLayout root.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogLotteryRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ruleContentTv;

  /**
   * Holds a nested binding instead of a View, so callers reach the title bar's children through
   * titleBar's own fields.
   */
  @NonNull
  public final CustomTitleBarBinding titleBar;

  private DialogLotteryRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ruleContentTv, @NonNull CustomTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.ruleContentTv = ruleContentTv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns this layout's root. A non-null parent is needed below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_lottery_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryRuleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rule_content_tv;
      TextView ruleContentTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleContentTv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View because only its presence is checked here. Its inner views are
      // resolved by the nested bind.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after title_bar is found. Anything this call throws is not caught here, so it
      // reaches the caller of bind directly and skips the missing-id message below.
      CustomTitleBarBinding binding_titleBar = CustomTitleBarBinding.bind(titleBar);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogLotteryRuleBinding((ConstraintLayout) rootView, ruleContentTv,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
