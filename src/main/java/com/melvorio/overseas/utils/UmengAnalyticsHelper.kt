/*
 * Analytics events. No analytics SDK is part of the app, so an event is written to the log with its
 * properties.
 */
package com.melvorio.overseas.utils

import android.util.Log

object UmengAnalyticsHelper {

    private const val TAG = "Analytics"

    fun trackEvent(eventName: String, properties: Map<String, Any>) {
        Log.i(TAG, "event = $eventName, properties = $properties")
    }
}
