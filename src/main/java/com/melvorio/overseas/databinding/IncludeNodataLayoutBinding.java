/*
 * Wraps include_nodata_layout, whose root is itself the only bound view, so nodataLayout and
 * getRoot refer to the same LinearLayout. Both inflate overloads funnel into bind, which does no
 * child lookups. It can fail only on a null view or on a root of another type.
 */
package com.melvorio.overseas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvorio.overseas.R;

// View binding for the no-data layout include_nodata_layout.xml.
public final class IncludeNodataLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout nodataLayout;

    private IncludeNodataLayoutBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout nodataLayout) {
        this.rootView = rootView;
        this.nodataLayout = nodataLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeNodataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeNodataLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens below when the flag is set,
        // which then requires a non-null parent.
        View root = inflater.inflate(R.layout.include_nodata_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeNodataLayoutBinding bind(@NonNull View rootView) {
        // Without this check, a null would pass the cast below and produce a binding whose fields
        // are null, because no lookup touches rootView first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        LinearLayout nodataLayout = (LinearLayout) rootView;

        return new IncludeNodataLayoutBinding((LinearLayout) rootView, nodataLayout);
    }
}
