/*
 * OrderInfo carries an order number and a token, which Gson maps from the keys order_no and
 * order_info_token. It is Parcelable so it can be passed between Android components.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
data class OrderInfo(

    @SerializedName("order_no")
    val orderNo: String?,

    @SerializedName("order_info_token")
    val orderInfoToken: String?

) : Parcelable {
    /**
     * The two strings are read in the order writeToParcel wrote them, and a null string comes back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderNo)
        parcel.writeString(orderInfoToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderInfo> {
        override fun createFromParcel(parcel: Parcel): OrderInfo {
            return OrderInfo(parcel)
        }

        override fun newArray(size: Int): Array<OrderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
