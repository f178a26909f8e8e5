/*
 * Exposes one saveImage method to page script and forwards non-null payloads to the supplied
 * callback.
 */
package com.melvorio.overseas.ui.me

import android.webkit.JavascriptInterface
import androidx.annotation.Keep

@Keep
internal class CreatorJavascriptInterface(
    private val onSaveImage: (String) -> Unit
) {
    @JavascriptInterface
    fun saveImage(imageData: String?) {
        imageData?.let(onSaveImage)
    }
}
