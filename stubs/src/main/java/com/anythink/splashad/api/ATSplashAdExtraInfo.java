// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: how a splash ad ended.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    private final boolean skipped;

    public ATSplashAdExtraInfo(boolean skipped) {
        this.skipped = skipped;
    }

    @Override
    public String toString() {
        return "ATSplashAdExtraInfo{skipped=" + skipped + "}";
    }
}
