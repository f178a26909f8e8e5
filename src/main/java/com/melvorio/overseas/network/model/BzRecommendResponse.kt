/*
 * Carries a list of BzRecommend results and a hasPage Boolean on top of the base response fields,
 * and parcels them. The list is written as a presence flag, a count and the items. hasPage follows
 * as a flag and a 0/1 int, and the creator reads the same sequence back.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
class BzRecommendResponse(
    @SerializedName("data") val data: List<BzRecommend>?,
    @SerializedName("hasPage") val hasPage: Boolean?
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writing the size first lets createFromParcel size its ArrayList and know when the
            // nested records end.
            dest.writeInt(data.size)
            for (recommend in data) {
                recommend.writeToParcel(dest, flags)
            }
        }
        if (hasPage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an int. true becomes flag 1 then 1, false becomes 1 then 0,
            // and null is just 0.
            dest.writeInt(if (hasPage) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BzRecommendResponse> {
        override fun createFromParcel(parcel: Parcel): BzRecommendResponse {
            var data: ArrayList<BzRecommend>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                data = ArrayList(size)
                for (i in 0 until size) {
                    data.add(BzRecommend.CREATOR.createFromParcel(parcel))
                }
            }
            // Three states are possible here. A flag of 0 gives null, and otherwise the second int
            // maps nonzero to true and zero to false.
            val hasPage = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            return BzRecommendResponse(data, hasPage)
        }
        override fun newArray(size: Int): Array<BzRecommendResponse?> = arrayOfNulls(size)
    }
}
