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

public final class DialogImageDetailTopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView copyright;

    @NonNull
    public final TextView report;

    @NonNull
    public final TextView tutorial;

    private DialogImageDetailTopBinding(@NonNull LinearLayout rootView,
            @NonNull TextView copyright, @NonNull TextView report, @NonNull TextView tutorial) {
        this.rootView = rootView;
        this.copyright = copyright;
        this.report = report;
        this.tutorial = tutorial;
    }

    /**
     * Returns the LinearLayout type rather than a plain View, so callers can use the root as that
     * layout without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageDetailTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageDetailTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is deferred to addView below so that the inflated root, not the parent, goes to
        // bind. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_image_detail_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageDetailTopBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.copyright;
            TextView copyright = ViewBindings.findChildViewById(rootView, id);
            if (copyright == null) {
                break missingId;
            }

            id = R.id.report;
            TextView report = ViewBindings.findChildViewById(rootView, id);
            if (report == null) {
                break missingId;
            }

            id = R.id.tutorial;
            TextView tutorial = ViewBindings.findChildViewById(rootView, id);
            if (tutorial == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the view passed to bind is not a
            // LinearLayout.
            return new DialogImageDetailTopBinding((LinearLayout) rootView, copyright, report,
                    tutorial);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
