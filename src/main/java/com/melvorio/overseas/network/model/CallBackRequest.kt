/*
 * Models a callback request that Gson maps from the JSON keys cId, type and extra, and lets it
 * cross Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor
 * mirror each other: a 0/1 presence int comes before each nullable value, and extra is a count
 * followed by key/value pairs, so both sides must change together in the same order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import marker.Keep2

/**
 * 回调请求
 */
@Keep2
data class CallBackRequest(
    @SerializedName("cId") val cId: Int?,
    @SerializedName("type") val type: String?,
    @SerializedName("extra") val extra: Map<String, Any>?,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and each flag comes first, so a
     * 0 means the value after it was never written.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val n = parcel.readInt()
            // The map is sized to the written count and keeps insertion order, so entries come
            // back in write order; for n = 2 the reads are key, value, key, value.
            val map = LinkedHashMap<String?, Any?>(n)
            repeat(n) {
                // The class loader of this class is passed so that Parcelable values stored in
                // extra can be rebuilt.
                map[parcel.readString()] = parcel.readValue(CallBackRequest::class.java.classLoader)
            }
            // Parcel entries are taken as they are, without null checks
            @Suppress("UNCHECKED_CAST")
            (map as Map<String, Any>)
        },
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CallBackRequest> {
            override fun createFromParcel(parcel: Parcel) = CallBackRequest(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CallBackRequest>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (cId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cId)
        }
        dest.writeString(type)
        if (extra == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes first so the reader knows how many key/value pairs follow.
            dest.writeInt(extra.size)
            for ((key, value) in extra) {
                dest.writeString(key)
                dest.writeValue(value)
            }
        }
    }
}
