/*
 * Reply to api/auto_renew/cancel. Only the inherited code, msg and errors are read; data is kept
 * as a nullable string and parcelled directly.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
class AutoRenewCancelResponse(
    @SerializedName("data") val data: String?
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    companion object CREATOR : Parcelable.Creator<AutoRenewCancelResponse> {
        override fun createFromParcel(parcel: Parcel) = AutoRenewCancelResponse(parcel.readString())

        override fun newArray(size: Int): Array<AutoRenewCancelResponse?> = arrayOfNulls(size)
    }
}
