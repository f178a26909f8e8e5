// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: a plain (non-video)
// interstitial that is always filled and that the user looks at until it closes. Events come on the
// main Looper, as the SDK's do: load -> loaded; show -> shown, then after a while closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;

public class ATInterstitial {
    private static final long SHOW_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ATShowConfig config) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "Interstitial", config == null ? null : config.getScenarioId(), null);
        handler.post(() -> {
            if (listener != null) listener.onInterstitialAdShow(info);
        });
        handler.postDelayed(() -> {
            if (listener != null) listener.onInterstitialAdClose(info);
        }, SHOW_MS);
    }
}
