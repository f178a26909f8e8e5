/*
 * Routes AppsFlyer deep links into the app: registerDeepLinkListener subscribes once, handleIntent
 * passes an intent to AppsFlyer's performOnDeepLinking, and any result AppsFlyer delivers
 * comes back through onDeepLinkResult. A found link is both stored as pending and emitted on
 * deepLinkFlow. Active collectors receive the emission, while a screen that starts later reads the
 * link through consumePendingDeepLink, and clearPendingDeepLink drops a link once it has been
 * handled. handleIntent ignores intents until the listener has been registered, so registration
 * must come first.
 */
package com.melvorio.overseas.utils

import android.content.Intent
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLinkResult
import com.melvorio.overseas.SuperApplication
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object DeepLinkManager {

    private const val TAG = "AppsFlyerDeepLink"

    /**
     * extraBufferCapacity of 1 lets tryEmit succeed without suspending, but with no replay a value
     * emitted while nobody collects is lost, which is why pendingDeepLink keeps a copy.
     */
    private val deepLinkEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val deepLinkFlow: SharedFlow<String> = deepLinkEvents.asSharedFlow()

    private var pendingDeepLink: String? = null

    private var initialized = false
    private var lastIntentData: String? = null

    fun registerDeepLinkListener() {
        if (initialized) return
        initialized = true
        AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
            onDeepLinkResult(result)
        }
    }

    fun handleIntent(intent: Intent?) {
        val data = intent?.data?.toString() ?: return
        if (!initialized) {
            Log.d(TAG, "AppsFlyer not initialized, skip intent data = $data")
            return
        }
        // Only the most recent URI is remembered, so a re-delivered identical intent is skipped,
        // while the sequence A, B, A still triggers three performOnDeepLinking calls.
        if (data == lastIntentData) return
        lastIntentData = data
        Log.d(TAG, "performDeepLinking data = $data")
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, SuperApplication.getInstance())
    }

    fun consumePendingDeepLink(): String? {
        val value = pendingDeepLink
        pendingDeepLink = null
        return value
    }

    /**
     * Clears only on an exact match, so a newer link stored after the caller's one survives.
     */
    fun clearPendingDeepLink(deepLink: String) {
        if (pendingDeepLink == deepLink) {
            pendingDeepLink = null
        }
    }

    fun startAppsFlyer() {
        AppsFlyerLib.getInstance().start(SuperApplication.getInstance(), null, AppsFlyerStartListener())
    }

    private fun onDeepLinkResult(deepLinkResult: DeepLinkResult) {
        Log.d(TAG, "onDeepLinking result = $deepLinkResult")
        // Statuses other than FOUND are only logged and leave pendingDeepLink unchanged.
        if (deepLinkResult.status == DeepLinkResult.Status.FOUND) {
            val deepLink = deepLinkResult.deepLink.toString()
            pendingDeepLink = deepLink
            deepLinkEvents.tryEmit(deepLink)
        }
    }

    private class AppsFlyerStartListener : AppsFlyerRequestListener {
        override fun onError(errorCode: Int, errorDesc: String) {
            Log.e(TAG, "AppsFlyer start error code = $errorCode, desc = $errorDesc")
        }

        override fun onSuccess() {
            Log.d(TAG, "AppsFlyer start success")
        }
    }
}
