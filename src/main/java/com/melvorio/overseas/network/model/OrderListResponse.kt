/*
 * OrderListResponse holds the list of Order records found under the "data" key, and it extends
 * BossBaseResponse. In its parcel form, a presence flag comes first, then the count, then each
 * Order as written by Order.writeToParcel. Only data is written by this writeToParcel.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
class OrderListResponse(
    @SerializedName("data")
    val data: List<Order>?
) : BossBaseResponse() {
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.run {
            // the flag is followed by the element count
            val size = parcel.readInt()
            // The list is sized to the stored count. A count of 0 gives an empty list, which
            // differs from the null that a 0 flag produces.
            ArrayList<Order>(size).apply {
                for (i in 0 until size) {
                    this.add(
                        Order.createFromParcel(parcel)
                    )
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            // Each Order writes its fields inline, one after another, so the reader must call
            // Order.createFromParcel exactly size times to stay aligned.
            data.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderListResponse> {
        override fun createFromParcel(parcel: Parcel): OrderListResponse {
            return OrderListResponse(parcel)
        }

        override fun newArray(size: Int): Array<OrderListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
