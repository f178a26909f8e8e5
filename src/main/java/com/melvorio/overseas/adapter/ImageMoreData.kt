/*
 * Row model pairing a type code with an optional picture or ad.
 */
package com.melvorio.overseas.adapter

import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.network.model.BzRecommend

data class ImageMoreData(
    val type: Int,
    val pictureValue: BzRecommend? = null,
    var adsValue: AdsBean? = null
)
