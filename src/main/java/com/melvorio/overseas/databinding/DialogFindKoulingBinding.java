/*
 * Binds the dialog_find_kouling layout by resolving its close button and content image by id and
 * exposing them together with the root ConstraintLayout. Every inflate call ends in bind, and bind
 * fails fast with the missing view's resource name rather than returning a partly filled binding.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogFindKoulingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView contentImage;

    private DialogFindKoulingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton, @NonNull ImageView contentImage) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentImage = contentImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFindKoulingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFindKoulingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and then added by hand, so bind always receives the
        // layout root itself. If attachToParent is true and parent is null, the call throws at
        // addView.
        View root = inflater.inflate(R.layout.dialog_find_kouling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFindKoulingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The field is contentImage, but the id looked up is content_imgview, so renaming the
            // id in the XML breaks this lookup.
            id = R.id.content_imgview;
            ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
            if (contentImage == null) {
                break missingId;
            }

            return new DialogFindKoulingBinding((ConstraintLayout) rootView, closeButton,
                    contentImage);
        }
        // This is reached only through a break, so id holds the first id not found, either
        // close_button or content_imgview. getResourceName turns that id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
