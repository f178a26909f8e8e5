// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: native ad load events.
package com.anythink.nativead.api;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();
}
