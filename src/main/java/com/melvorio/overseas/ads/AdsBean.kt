/*
 * Holds one native ad, its loading flag and text content.
 */
package com.melvorio.overseas.ads

import com.anythink.nativead.api.NativeAd

data class AdsBean(
    var nativeAd: NativeAd? = null,
    var isLoadingAd: Boolean? = false,
    var content: String? = null
)
