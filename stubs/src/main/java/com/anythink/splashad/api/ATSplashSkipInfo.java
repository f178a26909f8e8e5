// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: an app-made skip view and
// its listener, given to ATSplashAd.show.
package com.anythink.splashad.api;

import android.view.View;

public class ATSplashSkipInfo {
    private final View skipView;
    private final ATSplashSkipAdListener listener;

    public ATSplashSkipInfo(View skipView, ATSplashSkipAdListener listener) {
        this.skipView = skipView;
        this.listener = listener;
    }

    public View getSkipView() {
        return skipView;
    }

    public ATSplashSkipAdListener getListener() {
        return listener;
    }
}
