// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: the container that layouts
// declare for a native ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

public class ATNativeView extends ATNativeAdView {
    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
