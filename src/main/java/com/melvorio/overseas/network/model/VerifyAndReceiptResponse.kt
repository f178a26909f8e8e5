/*
 * Carries one nullable string under the JSON key data and parcels it as a single string. No
 * presence flag is needed, because readString returns null wherever writeString wrote null.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
class VerifyAndReceiptResponse(@SerializedName("data") val data: String?) : BossBaseResponse() {
    companion object CREATOR : Parcelable.Creator<VerifyAndReceiptResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyAndReceiptResponse {
            return VerifyAndReceiptResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<VerifyAndReceiptResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }
}
