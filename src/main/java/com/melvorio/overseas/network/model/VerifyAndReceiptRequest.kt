/*
 * Holds an order number, transaction receipt, currency code, currency symbol and price, mapped to
 * the snake_case JSON keys in SerializedName. Parceling writes the four strings in declaration
 * order, followed by the price behind a presence flag.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
data class VerifyAndReceiptRequest(
        @SerializedName("order_no") val orderNo: String?,
        @SerializedName("transaction_receipt") val transactionReceipt: String?,
        @SerializedName("currency_code") val currencyCode: String?,
        @SerializedName("currency_symbol") val currencySymbol: String?,
        @SerializedName("price") val price: Double?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<VerifyAndReceiptRequest> {
        /**
         * The four readString calls map positionally to orderNo, transactionReceipt, currencyCode
         * and currencySymbol, so they must stay in the same order as the writes.
         */
        override fun createFromParcel(parcel: Parcel): VerifyAndReceiptRequest {
            return VerifyAndReceiptRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<VerifyAndReceiptRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderNo)
        parcel.writeString(transactionReceipt)
        parcel.writeString(currencyCode)
        parcel.writeString(currencySymbol)
        // writeDouble has no way to mark null, so a single 0 stands for no price, while 1 followed
        // by 9.99 reads back as 9.99.
        if (price == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
    }

}
