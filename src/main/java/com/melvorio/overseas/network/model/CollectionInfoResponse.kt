/*
 * Wraps a CollectionInfo under the JSON key data. It parcels it as a presence int followed by
 * CollectionInfo's own field layout.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import marker.Keep2

@Keep2
class CollectionInfoResponse(@SerializedName("data") val data: CollectionInfo?) : BossBaseResponse() {
    /**
     * The nested object is read through CollectionInfo's CREATOR straight from this parcel, so its
     * bytes must follow the flag directly.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CollectionInfo.CREATOR.createFromParcel(parcel)
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionInfoResponse> {
            override fun createFromParcel(parcel: Parcel) = CollectionInfoResponse(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CollectionInfoResponse>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The fields are written inline with no class name, so the constructor must read them
            // back through the matching CREATOR.
            data.writeToParcel(dest, flags)
        }
    }
}
