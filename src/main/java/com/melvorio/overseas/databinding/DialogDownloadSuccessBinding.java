/*
 * Binds the dialog_download_success layout by inflating it, looking up its description text,
 * background image, OK button and title text by id, and holding them in final fields. Both inflate
 * overloads end in bind, and bind is the only path that builds an instance, so every field is set
 * once and is never null afterwards.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogDownloadSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final ImageView imageBg;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView titleTv;

    private DialogDownloadSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descTv,
            @NonNull ImageView imageBg, @NonNull Button okButton, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.descTv = descTv;
        this.imageBg = imageBg;
        this.okButton = okButton;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDownloadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no LayoutParams at inflation; use
        // the three-argument form when the container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDownloadSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here and is done by hand below, because inflating with attach
        // true would return the parent rather than the layout root, and bind needs the root. If
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_download_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDownloadSuccessBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each step stores the id before its lookup, so when a break leaves the block, id names
        // exactly the absent view. For example, if desc_tv is found but image_bg is not, the
        // message names image_bg and the later ids are never checked.
        missingId: {
            id = R.id.desc_tv;
            TextView descTv = ViewBindings.findChildViewById(rootView, id);
            if (descTv == null) {
                break missingId;
            }

            id = R.id.image_bg;
            ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
            if (imageBg == null) {
                break missingId;
            }

            id = R.id.ok_button;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a ConstraintLayout; any other root
            // type fails here with ClassCastException.
            return new DialogDownloadSuccessBinding((ConstraintLayout) rootView, descTv, imageBg,
                    okButton, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
