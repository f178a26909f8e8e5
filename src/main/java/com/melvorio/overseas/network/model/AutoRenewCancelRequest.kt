/*
 * Sends the contract code of the auto-renew agreement to cancel as JSON, under the same key
 * AutoRenewStatus reads it from, and parcels it as one string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
data class AutoRenewCancelRequest(
    @SerializedName("contract_code") val contractCode: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contractCode)
    }

    companion object CREATOR : Parcelable.Creator<AutoRenewCancelRequest> {
        override fun createFromParcel(parcel: Parcel) = AutoRenewCancelRequest(parcel.readString())

        override fun newArray(size: Int): Array<AutoRenewCancelRequest?> = arrayOfNulls(size)
    }
}
