/*
 * Binds the dialog_hd_bz_tutorial layout: after inflation, bind looks up seven children (two image
 * buttons, three text views, a video view and a card view) and stores them in final fields next to
 * the root. Callers get a binding only when every child is present. The first absent child ends
 * the lookup with an exception that names it.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogHdBzTutorialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton checkButton;

    /**
     * R.id.close_button is a single constant shared by every layout that uses that id. Here the
     * view must be an ImageButton, and a view of another class under that id makes the generic
     * assignment in bind throw ClassCastException.
     */
    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView doneButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final VideoView tutorialVideo;

    @NonNull
    public final CardView videoFrame;

    private DialogHdBzTutorialBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton checkButton, @NonNull ImageButton closeButton,
            @NonNull TextView description, @NonNull TextView doneButton, @NonNull TextView title,
            @NonNull VideoView tutorialVideo, @NonNull CardView videoFrame) {
        this.rootView = rootView;
        this.checkButton = checkButton;
        this.closeButton = closeButton;
        this.description = description;
        this.doneButton = doneButton;
        this.title = title;
        this.tutorialVideo = tutorialVideo;
        this.videoFrame = videoFrame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHdBzTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHdBzTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false during inflation so the returned view is the layout root, not the
        // parent. The optional attach follows and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_hd_bz_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHdBzTutorialBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run in a fixed order: check_button, close_button, description, done_button,
        // title, tutorial_video, video_frame. If only description were missing, id would hold
        // R.id.description at the break, and done_button and everything after it would never be
        // looked up.
        missingId: {
            id = R.id.check_button;
            ImageButton checkButton = ViewBindings.findChildViewById(rootView, id);
            if (checkButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.done_button;
            TextView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tutorial_video;
            VideoView tutorialVideo = ViewBindings.findChildViewById(rootView, id);
            if (tutorialVideo == null) {
                break missingId;
            }

            id = R.id.video_frame;
            CardView videoFrame = ViewBindings.findChildViewById(rootView, id);
            if (videoFrame == null) {
                break missingId;
            }

            // Execution reaches this point only when all seven lookups succeeded. The root must
            // also be a ConstraintLayout for the cast to hold.
            return new DialogHdBzTutorialBinding((ConstraintLayout) rootView, checkButton,
                    closeButton, description, doneButton, title, tutorialVideo, videoFrame);
        }
        // getResourceName gives the id as package:type/name, so the message points at the layout
        // entry to check rather than at a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
