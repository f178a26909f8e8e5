/*
 * Wraps an optional AutoRenewPrepare payload in the shared base response and makes it Parcelable.
 * writeToParcel writes a 0/1 presence flag and then the payload's own fields. CREATOR reads the
 * flag and calls AutoRenewPrepare.CREATOR only when the flag is nonzero, so both sides must keep
 * that order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
class AutoRenewPrepareResponse(
    @SerializedName("data") val data: AutoRenewPrepare?
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AutoRenewPrepareResponse> {
        override fun createFromParcel(parcel: Parcel) = AutoRenewPrepareResponse(
            if (parcel.readInt() == 0) null else AutoRenewPrepare.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AutoRenewPrepareResponse?> = arrayOfNulls(size)
    }
}
