// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: the close control of a
// native ad was tapped.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info);
}
