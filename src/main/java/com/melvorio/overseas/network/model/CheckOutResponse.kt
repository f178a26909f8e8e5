/*
 * Wraps a CheckOut under the JSON key data. It parcels the CheckOut by putting CheckOut's own
 * field layout right after a presence int.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import marker.Keep2

@Keep2
class CheckOutResponse(@SerializedName("data") val data: CheckOut?) : BossBaseResponse() {
    /**
     * The nested CheckOut is read through its CREATOR from the same parcel, so its fields must
     * directly follow the flag.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CheckOut.CREATOR.createFromParcel(parcel),
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckOutResponse> {
            override fun createFromParcel(parcel: Parcel) = CheckOutResponse(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CheckOutResponse>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writing inline instead of with writeParcelable stores no class name, so the reader
            // must already know the type is CheckOut.
            data.writeToParcel(dest, flags)
        }
    }
}
