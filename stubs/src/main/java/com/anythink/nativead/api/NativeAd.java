// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: one loaded self-rendered
// native ad with placeholder material. renderAdContainer puts the app's self-render view into the
// container; prepare wires the click and close views and reports the impression on the main Looper.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/**
 * One loaded ad with fixed placeholder material. isNativeExpress is always false, and onResume and
 * onPause do nothing. prepare posts onAdImpressed at most once per ad, right after the call,
 * whether or not the view is on screen. destory drops pending posts and both listeners.
 */
public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATNativeMaterial material = new ATNativeMaterial();
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean impressed;

    NativeAd(Context context, String placementId, Map<String, Object> localExtra) {
        info = new ATAdInfo(placementId, "Native", null, localExtra);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void renderAdContainer(ATNativeView container, View selfRenderView) {
        if (selfRenderView == null) return;
        ViewParent parent = selfRenderView.getParent();
        if (parent == container) return;
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(selfRenderView);
        container.addView(selfRenderView);
    }

    public void prepare(ATNativeView view, ATNativePrepareInfo prepareInfo) {
        if (prepareInfo != null) {
            for (View clickView : prepareInfo.getClickViewList()) {
                clickView.setOnClickListener(v -> {
                    if (eventListener != null) eventListener.onAdClicked(view, info);
                });
            }
            if (prepareInfo.getCloseView() != null) {
                prepareInfo.getCloseView().setOnClickListener(v -> {
                    if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, info);
                });
            }
        }
        if (impressed) return;
        impressed = true;
        handler.post(() -> {
            if (eventListener != null) eventListener.onAdImpressed(view, info);
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        eventListener = null;
        dislikeListener = null;
    }
}
