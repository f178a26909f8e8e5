/*
 * Binds the dialog_hengping_preview layout, whose children are named for a computer preview (body,
 * notch, screen, screen frame, wallpaper), an ipad template and wallpaper, a device_tabs row with
 * computer and ipad tabs, and an exit text. bind resolves all thirteen children by id and passes
 * them to the private constructor, and both inflate overloads reach bind only after inflation.
 * Several fields are themselves ConstraintLayout or LinearLayout containers, so a whole group is
 * reachable through one reference. An instance exists only when every child was found.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvorio.overseas.R;

public final class DialogHengpingPreviewBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same view that bind received, cast
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView computerBody;

    @NonNull
    public final ImageView computerNotch;

    /**
     * Lookups search the root's whole subtree, so this container and any views inside it are found
     * from the root without knowing how deeply they are nested.
     */
    @NonNull
    public final ConstraintLayout computerPreview;

    @NonNull
    public final ConstraintLayout computerScreen;

    @NonNull
    public final ImageView computerScreenFrame;

    @NonNull
    public final TextView computerTab;

    @NonNull
    public final ImageView computerWallpaper;

    @NonNull
    public final ConstraintLayout devicePreview;

    /**
     * The view under device_tabs must be a LinearLayout or one of its subclasses, or the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout deviceTabs;

    @NonNull
    public final TextView exitPreview;

    @NonNull
    public final TextView ipadTab;

    @NonNull
    public final ImageView ipadTemplate;

    @NonNull
    public final ImageView ipadWallpaper;

    private DialogHengpingPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView computerBody, @NonNull ImageView computerNotch,
            @NonNull ConstraintLayout computerPreview, @NonNull ConstraintLayout computerScreen,
            @NonNull ImageView computerScreenFrame, @NonNull TextView computerTab,
            @NonNull ImageView computerWallpaper, @NonNull ConstraintLayout devicePreview,
            @NonNull LinearLayout deviceTabs, @NonNull TextView exitPreview,
            @NonNull TextView ipadTab, @NonNull ImageView ipadTemplate,
            @NonNull ImageView ipadWallpaper) {
        this.rootView = rootView;
        this.computerBody = computerBody;
        this.computerNotch = computerNotch;
        this.computerPreview = computerPreview;
        this.computerScreen = computerScreen;
        this.computerScreenFrame = computerScreenFrame;
        this.computerTab = computerTab;
        this.computerWallpaper = computerWallpaper;
        this.devicePreview = devicePreview;
        this.deviceTabs = deviceTabs;
        this.exitPreview = exitPreview;
        this.ipadTab = ipadTab;
        this.ipadTemplate = ipadTemplate;
        this.ipadWallpaper = ipadWallpaper;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHengpingPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHengpingPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so bind sees the layout root. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.dialog_hengping_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHengpingPreviewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The thirteen lookups follow the field order, and each sets id first so the break carries
        // the failing id. If computer_tab is missing, the five earlier lookups have passed, id
        // equals R.id.computer_tab, and the seven later lookups are skipped.
        missingId: {
            id = R.id.computer_body;
            ImageView computerBody = ViewBindings.findChildViewById(rootView, id);
            if (computerBody == null) {
                break missingId;
            }

            id = R.id.computer_notch;
            ImageView computerNotch = ViewBindings.findChildViewById(rootView, id);
            if (computerNotch == null) {
                break missingId;
            }

            id = R.id.computer_preview;
            // findChildViewById is generic, so the declared type here is what the found view is
            // cast to. A view of another class under computer_preview throws ClassCastException
            // instead of breaking out.
            ConstraintLayout computerPreview = ViewBindings.findChildViewById(rootView, id);
            if (computerPreview == null) {
                break missingId;
            }

            id = R.id.computer_screen;
            ConstraintLayout computerScreen = ViewBindings.findChildViewById(rootView, id);
            if (computerScreen == null) {
                break missingId;
            }

            id = R.id.computer_screen_frame;
            ImageView computerScreenFrame = ViewBindings.findChildViewById(rootView, id);
            if (computerScreenFrame == null) {
                break missingId;
            }

            id = R.id.computer_tab;
            TextView computerTab = ViewBindings.findChildViewById(rootView, id);
            if (computerTab == null) {
                break missingId;
            }

            id = R.id.computer_wallpaper;
            ImageView computerWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (computerWallpaper == null) {
                break missingId;
            }

            id = R.id.device_preview;
            ConstraintLayout devicePreview = ViewBindings.findChildViewById(rootView, id);
            if (devicePreview == null) {
                break missingId;
            }

            id = R.id.device_tabs;
            LinearLayout deviceTabs = ViewBindings.findChildViewById(rootView, id);
            if (deviceTabs == null) {
                break missingId;
            }

            id = R.id.exit_preview;
            TextView exitPreview = ViewBindings.findChildViewById(rootView, id);
            if (exitPreview == null) {
                break missingId;
            }

            id = R.id.ipad_tab;
            TextView ipadTab = ViewBindings.findChildViewById(rootView, id);
            if (ipadTab == null) {
                break missingId;
            }

            id = R.id.ipad_template;
            ImageView ipadTemplate = ViewBindings.findChildViewById(rootView, id);
            if (ipadTemplate == null) {
                break missingId;
            }

            id = R.id.ipad_wallpaper;
            ImageView ipadWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (ipadWallpaper == null) {
                break missingId;
            }

            // All thirteen children were found. The arguments follow the constructor's parameter
            // order, so swapping two of the same type, such as two of the ImageViews, would still
            // compile but bind the wrong views.
            return new DialogHengpingPreviewBinding((ConstraintLayout) rootView, computerBody,
                    computerNotch, computerPreview, computerScreen, computerScreenFrame,
                    computerTab, computerWallpaper, devicePreview, deviceTabs, exitPreview, ipadTab,
                    ipadTemplate, ipadWallpaper);
        }
        // Only one id is reported per failure, so after that view is restored, a later lookup may
        // still fail on the next missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
