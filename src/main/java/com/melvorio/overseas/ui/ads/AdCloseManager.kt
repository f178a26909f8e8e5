/*
 * Tracks the one live InterstitialAdActivity host and, while it runs, puts a close button into the
 * first other full-screen Activity resumed over it. registerHost, called from the host's onCreate,
 * sets a deadline 2 s ahead, and both the host's dialog button and the button here wait for it.
 * onActivityResumed pins the first covering Activity, hides the host's dialog and posts
 * addCloseButton. Pausing or destroying that Activity removes the button, and a click finishes
 * both it and the host. The state is plain fields with no locking, so everything relies on
 * lifecycle callbacks and the handler running on the main thread.
 */
package com.melvorio.overseas.ui.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melvorio.overseas.ui.base.BaseActivity
import java.lang.ref.WeakReference

/**
 * Adds a forced close button on top of third-party full-screen Activities
 * resumed while an [InterstitialAdActivity] host is active.
 */
internal object AdCloseManager : Application.ActivityLifecycleCallbacks {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Held weakly so a destroyed host is not kept alive; every entry point checks identity with
     * ===.
     */
    private var hostRef: WeakReference<InterstitialAdActivity>? = null
    /**
     * An uptimeMillis deadline, and 0 after reset; unlike elapsedRealtime, this clock stops during
     * deep sleep.
     */
    private var allowCloseAtMs = 0L
    /**
     * The first covering Activity, pinned until it is destroyed or state is reset; only it can get
     * the button.
     */
    private var fullScreenRef: WeakReference<Activity>? = null
    /**
     * The Activity that has, or is waiting for, the button; the pause and destroy callbacks
     * compare against it.
     */
    private var buttonHostRef: WeakReference<Activity>? = null
    private var closeButtonView: View? = null
    /**
     * Once set, Activities resumed later are refused until reset.
     */
    private var adClicked = false

    private val addCloseButtonRunnable = Runnable { addCloseButton() }

    private val allowedActivityNames = setOf(
        "com.anythink.core.common.inner.ui.ATPortraitActivity",
        "com.anythink.core.common.inner.ui.ATPortraitTranslucentActivity",
        "com.anythink.core.common.inner.ui.ATLandscapeActivity",
        "com.anythink.core.common.inner.ui.ATLandscapeTranslucentActivity",
        "com.thinkup.core.common.inner.ui.TUPortraitActivity",
        "com.thinkup.core.common.inner.ui.TUPortraitTranslucentActivity",
        "com.thinkup.core.common.inner.ui.TULandscapeActivity",
        "com.thinkup.core.common.inner.ui.TULandscapeTranslucentActivity",
        "com.qq.e.ads.DialogActivity",
        "com.qq.e.ads.PortraitADActivity",
        "com.qq.e.ads.LandscapeADActivity",
        "com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity",
        "com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoLandscapeActivity",
        "com.bytedance.sdk.openadsdk.activity.single.TTFullScreenVideoActivity",
        "com.bytedance.sdk.openadsdk.activity.single.TTFullScreenExpressVideoActivity",
        "com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity",
        "com.kwad.sdk.api.proxy.app.KsFullScreenLandScapeVideoActivity",
        "com.baidu.mobads.sdk.api.BdShellActivity",
        "com.alimm.tanx.core.ad.ad.template.rendering.table.screen.TableScreenPortraitActivity",
        "com.byazt.fl.Stub_Standard_Portrait_Activity",
        "com.byazt.fl.Stub_Standard_Landscape_Activity",
        "com.smartdigimkt.sdk.basead.ui.ATPortraitActivity",
        "com.smartdigimkt.sdk.basead.ui.ATPortraitTranslucentActivity",
        "com.smartdigimkt.sdk.basead.ui.ATLandscapeActivity",
        "com.smartdigimkt.sdk.basead.ui.ATLandscapeTranslucentActivity",
        "com.google.android.gms.ads.AdActivity",
        "com.inmobi.ads.rendering.InMobiAdActivity",
    )

    /**
     * Each new host instance resets and gets a fresh deadline, for example registered at uptime
     * 10,000 gives 12,000. The same instance calling again keeps its deadline.
     */
    fun registerHost(host: InterstitialAdActivity) {
        if (hostRef?.get() === host) return
        reset()
        hostRef = WeakReference(host)
        allowCloseAtMs = SystemClock.uptimeMillis() + CloseButtonHelper.DEFAULT_DELAY_MS
    }

    fun onHostDestroyed(host: InterstitialAdActivity) {
        // Only the registered instance clears the state; a late destroy of an older instance is
        // ignored.
        if (hostRef?.get() === host) reset()
    }

    fun onAdClicked(host: InterstitialAdActivity) {
        if (hostRef?.get() === host) adClicked = true
    }

    fun remainingDelayMs(host: InterstitialAdActivity): Long {
        // An unknown host waits the full default delay. For the registered one, at 11,200 with a
        // 12,000 deadline this returns 800, and after the deadline it returns 0.
        if (hostRef?.get() !== host) return CloseButtonHelper.DEFAULT_DELAY_MS
        return (allowCloseAtMs - SystemClock.uptimeMillis()).coerceAtLeast(0L)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        val host = currentHost() ?: return
        if (activity is InterstitialAdActivity) return
        if (!isThirdPartyActivity(activity)) {
            Log.d(LOG_TAG, "Ignoring non-allow-listed Activity ${activity.javaClass.name}")
            return
        }

        // Resuming the pinned Activity again passes this check; any other one is refused.
        val currentFullScreen = fullScreenRef?.get()
        if (currentFullScreen != null && currentFullScreen !== activity) {
            // Only the first full-screen Activity gets the close button.
            Log.d(LOG_TAG, "Ignoring a second full-screen Activity ${activity.javaClass.name}")
            return
        }
        // After a click, only the pinned Activity can get the button back.
        if (adClicked && currentFullScreen !== activity) {
            // After an ad click, newly opened Activities do not get the close button.
            Log.d(LOG_TAG, "Ignoring Activity opened after an ad click: ${activity.javaClass.name}")
            return
        }
        if (currentFullScreen == null) {
            // Pin the first full-screen Activity.
            fullScreenRef = WeakReference(activity)
        }

        // Hiding the host's dialog first keeps exactly one close button on screen.
        host.hideCloseButtonForAdActivity()
        removeCloseButton()
        buttonHostRef = WeakReference(activity)
        mainHandler.removeCallbacks(addCloseButtonRunnable)
        // Waits for the remaining deadline but at least 100 ms. For example, at 11,950 it waits
        // 100 ms instead of 50, and at 13,000 it waits 100 ms.
        mainHandler.postDelayed(
            addCloseButtonRunnable,
            maxOf(
                (allowCloseAtMs - SystemClock.uptimeMillis()).coerceAtLeast(0L),
                CloseButtonHelper.MIN_DELAY_MS
            )
        )
    }

    override fun onActivityPaused(activity: Activity) {
        // Pausing removes the button; the next resume of the same Activity posts it again after
        // the delay.
        onButtonHostDestroyed(activity)
    }

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        onButtonHostDestroyed(activity)
        // Clearing the pin lets a later covering Activity become the first one.
        if (fullScreenRef?.get() === activity) {
            fullScreenRef = null
        }
    }

    private fun currentHost(): InterstitialAdActivity? {
        return hostRef?.get()
            ?.takeIf { !it.isFinishing && !it.isDestroyed }
    }

    private fun onButtonHostDestroyed(activity: Activity) {
        if (buttonHostRef?.get() !== activity) return
        mainHandler.removeCallbacks(addCloseButtonRunnable)
        removeCloseButton()
        buttonHostRef = null
    }

    /**
     * Every condition is checked again here, because the host or the target may have finished
     * during the delay.
     */
    private fun addCloseButton() {
        val host = currentHost() ?: return
        val targetActivity = buttonHostRef?.get() ?: return
        if (targetActivity.isFinishing || targetActivity.isDestroyed) return
        if (!isThirdPartyActivity(targetActivity)) return

        removeCloseButton()
        val button = CloseButtonHelper.createCloseButton(targetActivity) {
            forceFinish(targetActivity, host)
        }
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            CloseButtonHelper.buttonHeightPx(targetActivity),
            Gravity.TOP or Gravity.END
        ).apply {
            marginEnd = CloseButtonHelper.buttonMarginPx(targetActivity)
            topMargin = CloseButtonHelper.topOffsetPx(targetActivity, targetActivity.window.decorView)
        }

        try {
            // addContentView puts the button into the Activity's content frame; if it throws, the
            // failure is logged and the button is not tracked.
            targetActivity.addContentView(button, params)
            closeButtonView = button
            Log.d(LOG_TAG, "Close button added to ${targetActivity.javaClass.name}")
        } catch (cause: RuntimeException) {
            Log.w(LOG_TAG, "Unable to add close button to ${targetActivity.javaClass.name}", cause)
        }
    }

    private fun removeCloseButton() {
        // A button with no parent is just forgotten.
        val current = closeButtonView ?: return
        (current.parent as? ViewGroup)?.removeView(current)
        closeButtonView = null
    }

    private fun forceFinish(activity: Activity, host: InterstitialAdActivity) {
        Log.w(LOG_TAG, "Force-finishing ad Activity ${activity.javaClass.name}")
        // Reset runs before finish, so the lifecycle callbacks that finishing triggers find no
        // host or pin; the host then sets its result from adShown.
        reset()
        activity.finish()
        host.finishAfterAdActivityForcedClose()
    }

    /**
     * An Activity counts as third party only if it is neither the app's BaseActivity nor the host
     * and its class name is in the allow-list.
     */
    private fun isThirdPartyActivity(activity: Activity): Boolean {
        return activity !is BaseActivity<*> && activity !is InterstitialAdActivity &&
            activity.javaClass.name in allowedActivityNames
    }

    private fun reset() {
        mainHandler.removeCallbacks(addCloseButtonRunnable)
        removeCloseButton()
        hostRef = null
        fullScreenRef = null
        buttonHostRef = null
        allowCloseAtMs = 0L
        adClicked = false
    }

    private const val LOG_TAG = "InterstitialAdClose"
}
