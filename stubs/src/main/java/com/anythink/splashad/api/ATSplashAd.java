// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: a splash ad that is always
// filled. show puts a plain placeholder into the container and counts down; the user watches it to
// its end (or taps the skip view). Events come on the main Looper, as the SDK's do: loadAd -> loaded;
// show -> custom skip view supported, shown, a tick each second, then dismissed.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;

public class ATSplashAd {
    private static final long SHOW_MS = 3000;
    private static final long TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashExListener listener;
    private boolean ready;
    private boolean dismissed;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container, ATSplashSkipInfo skipInfo, ATShowConfig config) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, "Splash", config == null ? null : config.getScenarioId(), null);
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.LTGRAY);
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATSplashSkipAdListener skipListener = skipInfo == null ? null : skipInfo.getListener();
        if (skipInfo != null && skipInfo.getSkipView() != null) {
            skipInfo.getSkipView().setOnClickListener(v -> dismiss(info, true));
        }
        handler.post(() -> {
            if (skipListener != null) skipListener.isSupportCustomSkipView(true);
            listener.onAdShow(info);
        });
        for (long elapsed = 0; elapsed < SHOW_MS; elapsed += TICK_MS) {
            long remaining = SHOW_MS - elapsed;
            handler.postDelayed(() -> {
                if (skipListener != null) skipListener.onAdTick(SHOW_MS, remaining);
            }, elapsed);
        }
        handler.postDelayed(() -> dismiss(info, false), SHOW_MS);
    }

    private void dismiss(ATAdInfo info, boolean skipped) {
        if (dismissed) return;
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        listener.onAdDismiss(info, new ATSplashAdExtraInfo(skipped));
    }
}
