/*
 * Wraps a nullable list of SampleOrder records returned under the JSON key "data". To parcel it,
 * the code writes a presence flag, then the list size, then each order's own fields, and CREATOR
 * reverses these steps to rebuild an ArrayList.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
class SampleOrderResponse(
    @SerializedName("data") val data: MutableList<SampleOrder>?
) : BossBaseResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A flag of 0 marks a null list, and 1 marks a list that follows. For example, two orders
        // are written as 1, 2, then two four-field SampleOrder records. An empty list is written
        // as 1, 0, so it comes back empty rather than null.
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(data.size)
            data.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SampleOrderResponse> {
        override fun createFromParcel(parcel: Parcel): SampleOrderResponse {
            return if (parcel.readInt() == 0) {
                SampleOrderResponse(null)
            } else {
                val size = parcel.readInt()
                val list = ArrayList<SampleOrder>(size)
                for (index in 0 until size) {
                    // This delegates to SampleOrder.CREATOR so that each element consumes exactly
                    // the fields its writeToParcel produced, which keeps the next element aligned.
                    list.add(SampleOrder.CREATOR.createFromParcel(parcel))
                }
                SampleOrderResponse(list)
            }
        }

        override fun newArray(size: Int): Array<SampleOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
