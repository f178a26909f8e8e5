/*
 * Wraps a page of CollectionList items plus a hasPage flag from the JSON response. It parcels the
 * list first, as a presence int, a count and the elements in order. It then parcels hasPage as a
 * presence int and a 1/0 value, and the constructor reads in this same order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import marker.Keep2

@Keep2
class CollectionListResponse(
    @SerializedName("data") val data: List<CollectionList>?,
    @SerializedName("hasPage") val hasPage: Boolean?,
) : BossBaseResponse() {
    /**
     * The list is read fully before hasPage, so the count must match the elements actually
     * written, or the hasPage ints would be read from the wrong place.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ArrayList<CollectionList>().apply {
            repeat(parcel.readInt()) { add(CollectionList.CREATOR.createFromParcel(parcel)) }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionListResponse> {
            override fun createFromParcel(parcel: Parcel) = CollectionListResponse(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CollectionListResponse>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(data.size)
            data.forEach { it.writeToParcel(dest, flags) }
        }
        // The hasPage flag comes after the last list element, so it can only be found once every
        // element has been read.
        if (hasPage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: hasPage = true with an empty list is written as 1,0,1,1.
            dest.writeInt(if (hasPage) 1 else 0)
        }
    }
}
