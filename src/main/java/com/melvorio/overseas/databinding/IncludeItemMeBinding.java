/*
 * Wraps the include_item_me layout, a ConstraintLayout with an icon, a right-hand ImageView and a
 * TextView, and exposes them as final fields. Either inflate overload inflates the layout and
 * delegates to bind. bind resolves the three children in a fixed order and either returns a
 * complete holder or throws, so a returned binding never has a null field. getRoot gives back the
 * ConstraintLayout the views were found under.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

// View binding for the included "me" item layout (include_item_me.xml).
public final class IncludeItemMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView text;

  private IncludeItemMeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView rightArrow, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.rightArrow = rightArrow;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeItemMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from the parent
    // without attaching it. The explicit addView then attaches it only on request, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_item_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemMeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, right arrow, text, and the first null breaks out with id still set to that
    // view's id. If item_me_icon is present but item_me_right is missing, the text lookup never
    // runs, and the message reports item_me_right's full resource name.
    missingId: {
      id = R.id.item_me_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_me_right;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.item_me_tv;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. This
      // happens only after all three children were found.
      return new IncludeItemMeBinding((ConstraintLayout) rootView, icon, rightArrow, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
