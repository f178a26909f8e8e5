/*
 * Binds the dialog_image_detail_type layout: a LinearLayout root with three text views found by
 * the ids desktop, lock_screen and none. Both inflate overloads feed the inflated root to bind.
 * bind fails with the resource name of the first absent view instead of returning a binding with
 * gaps.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogImageDetailTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView desktop;

    @NonNull
    public final TextView lockScreen;

    /**
     * This field is named none after its id; it is a required TextView like the others, not an
     * absent value, and is never null once bound.
     */
    @NonNull
    public final TextView none;

    private DialogImageDetailTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView desktop,
            @NonNull TextView lockScreen, @NonNull TextView none) {
        this.rootView = rootView;
        this.desktop = desktop;
        this.lockScreen = lockScreen;
        this.none = none;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageDetailTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no LayoutParams at inflation.
        // Callers placing the view into a known container can pass that container to the other
        // overload instead.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageDetailTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_image_detail_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageDetailTypeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run desktop, then lock_screen, then none. If desktop is missing, id is
        // R.id.desktop and neither later view is looked up.
        missingId: {
            id = R.id.desktop;
            TextView desktop = ViewBindings.findChildViewById(rootView, id);
            if (desktop == null) {
                break missingId;
            }

            id = R.id.lock_screen;
            TextView lockScreen = ViewBindings.findChildViewById(rootView, id);
            if (lockScreen == null) {
                break missingId;
            }

            id = R.id.none;
            TextView none = ViewBindings.findChildViewById(rootView, id);
            if (none == null) {
                break missingId;
            }

            return new DialogImageDetailTypeBinding((LinearLayout) rootView, desktop, lockScreen,
                    none);
        }
        // id here is whichever of the three ids failed first, turned into its package:type/name
        // form for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
