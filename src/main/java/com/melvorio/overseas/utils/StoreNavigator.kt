/*
 * Opens the app's store page for an update. A store link from the server is opened as given;
 * without one, the market:// page of this package is used, and the web page of Google Play when no
 * app handles market links.
 */
package com.melvorio.overseas.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object StoreNavigator {

    fun openStoreLink(activity: Activity, storeLink: String?) {
        val link = storeLink?.takeIf { it.isNotBlank() } ?: "market://details?id=${activity.packageName}"
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
            )
        }
    }
}
