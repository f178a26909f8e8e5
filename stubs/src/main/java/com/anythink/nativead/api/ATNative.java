// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: a native ad loader that is
// always filled. makeAdRequest loads one ad (on the main Looper, as the SDK does), getNativeAd hands
// out a loaded ad or null when none is loaded yet.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class ATNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Queue<NativeAd> loaded = new ArrayDeque<>();
    private Map<String, Object> localExtra = new HashMap<>();

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra = extra;
    }

    public void makeAdRequest() {
        handler.post(() -> {
            loaded.add(new NativeAd(context, placementId, localExtra));
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        return loaded.poll();
    }
}
