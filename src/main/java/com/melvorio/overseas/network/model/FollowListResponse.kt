/*
 * Holds one page of followed authors and a flag for whether more pages exist, parsed by Gson and
 * parceled with each item delegated to FollowData's writer and reader.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
class FollowListResponse(
    /** 多个 关注 对象  */
    @SerializedName("data")
    val data: List<FollowData>?,
    /** 是否还有分页  */
    @SerializedName("hasPage")
    val hasPage: Boolean?
) : BossBaseResponse() {


    override fun describeContents() = 0

    /**
     * Layout is a marker, then the count and items when present; an empty list writes 1 and 0,
     * unlike null, which writes 0 alone.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            data.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (hasPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Parcel has no nullable Boolean, so the flag goes out as a marker followed by 1 or 0.
            parcel.writeInt(if (hasPage) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<FollowListResponse> {
        override fun createFromParcel(parcel: Parcel): FollowListResponse {
            val data = if (parcel.readInt() == 0) null else {
                List<FollowData>(parcel.readInt()) {
                    FollowData.createFromParcel(parcel)
                }
            }
            val hasPage = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return FollowListResponse(data, hasPage)
        }

        override fun newArray(size: Int) = arrayOfNulls<FollowListResponse>(size)
    }
}
