/*
 * Carries one optional transaction receipt string, sent under the transaction_receipt JSON key and
 * parceled as a single string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
data class RestoreAndReceiptRequest(
    @SerializedName("transaction_receipt")
    val transactionReceipt: String?
) : Parcelable {
    /**
     * Reads back the one string that writeToParcel wrote; a null value survives the round trip
     * because Parcel marks null strings itself.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionReceipt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestoreAndReceiptRequest> {
        override fun createFromParcel(parcel: Parcel): RestoreAndReceiptRequest {
            return RestoreAndReceiptRequest(parcel)
        }

        override fun newArray(size: Int): Array<RestoreAndReceiptRequest?> {
            return arrayOfNulls(size)
        }
    }
}
