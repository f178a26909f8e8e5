/*
 * Binds the dialog_image_more layout: a ConstraintLayout root with a drag handle view, a pull hint
 * text and a RecyclerView. inflate hands the fresh root to bind, which looks up the three children
 * in order and builds the binding only when all of them exist.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogImageMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so any view class under drag_handle satisfies the lookup; only its
     * presence is checked.
     */
    @NonNull
    public final View dragHandle;

    @NonNull
    public final TextView pullHint;

    /**
     * The binding only finds this RecyclerView; no adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private DialogImageMoreBinding(@NonNull ConstraintLayout rootView, @NonNull View dragHandle,
            @NonNull TextView pullHint, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.dragHandle = dragHandle;
        this.pullHint = pullHint;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImageMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that bind receives the layout root. The manual addView
        // afterwards requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_image_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageMoreBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // drag_handle, pull_hint and recycler_view are tried in that order. For example, with
        // pull_hint absent, id stays R.id.pull_hint and recycler_view is not looked up.
        missingId: {
            id = R.id.drag_handle;
            View dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.pull_hint;
            TextView pullHint = ViewBindings.findChildViewById(rootView, id);
            if (pullHint == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new DialogImageMoreBinding((ConstraintLayout) rootView, dragHandle, pullHint,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
