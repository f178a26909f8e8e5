// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: a rewarded video that is
// always filled and that the user watches to its end. Events come on the main Looper, as the SDK's
// do: load -> loaded; show -> play start, then after the video play end and reward, and a moment later (the user
// taps close) closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAd {
    private static final long VIDEO_MS = 3000;
    private static final long CLOSE_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra = extra;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ATShowConfig config) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo", config == null ? null : config.getScenarioId(), localExtra);
        handler.post(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayStart(info);
        });
        handler.postDelayed(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayEnd(info);
            if (listener != null) listener.onReward(info);
        }, VIDEO_MS);
        handler.postDelayed(() -> {
            if (listener != null) listener.onRewardedVideoAdClosed(info);
        }, VIDEO_MS + CLOSE_MS);
    }
}
