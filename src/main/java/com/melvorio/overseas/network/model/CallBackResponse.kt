/*
 * Wraps a callback reply whose JSON data field is one string, and parcels only that string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import marker.Keep2

@Keep2
class CallBackResponse(@SerializedName("data") val data: String?) : BossBaseResponse() {
    constructor(parcel: Parcel) : this(parcel.readString())

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CallBackResponse> {
            override fun createFromParcel(parcel: Parcel) = CallBackResponse(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CallBackResponse>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so a missing data value survives the
        // round trip as null.
        dest.writeString(data)
    }
}
