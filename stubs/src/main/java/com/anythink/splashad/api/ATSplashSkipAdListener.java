// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: events for an app-made
// skip view.
package com.anythink.splashad.api;

public interface ATSplashSkipAdListener {
    void onAdTick(long totalMs, long remainingMs);

    void isSupportCustomSkipView(boolean supported);
}
