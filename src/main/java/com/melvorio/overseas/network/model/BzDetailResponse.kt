/*
 * Wraps an optional BzRecommend as the data of a base response and parcels it. The layout is a 0/1
 * flag, followed by the BzRecommend fields only when the flag is 1.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
class BzDetailResponse(
    @SerializedName("data") val data: BzRecommend?
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BzDetailResponse> {
        /**
         * A flag of 0 gives null data. Otherwise reading continues through BzRecommend.CREATOR,
         * which must consume exactly what BzRecommend.writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = BzDetailResponse(
            if (parcel.readInt() == 0) null else BzRecommend.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<BzDetailResponse?> = arrayOfNulls(size)
    }
}
