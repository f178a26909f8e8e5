/*
 * Wraps a list of BzRecommend items under the JSON key data. It parcels the list as a presence
 * int, an element count, and then each element in BzRecommend's own layout, back to back.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import marker.Keep2

@Keep2
class CollectionAllPictureListResponse(
    @SerializedName("data") val data: List<BzRecommend>?,
) : BossBaseResponse() {
    /**
     * The count is read once, as repeat's argument, before any element. An empty list is written
     * as 1,0 and reads back as an empty ArrayList, which is distinct from null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ArrayList<BzRecommend>().apply {
            repeat(parcel.readInt()) { add(BzRecommend.CREATOR.createFromParcel(parcel)) }
        },
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionAllPictureListResponse> {
            override fun createFromParcel(parcel: Parcel) = CollectionAllPictureListResponse(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CollectionAllPictureListResponse>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(data.size)
            // Elements are written in list order with no per-item flag, and the read loop restores
            // them in that order.
            data.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
