/*
 * Carries the data string from a favorite call's Gson-parsed reply and parcels only that one
 * string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
class FavoriteResponse (
    /** 收藏返回data字段  */
    @SerializedName("data")
    val data: String?
) : BossBaseResponse() {


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }
    companion object CREATOR : Parcelable.Creator<FavoriteResponse> {
        /**
         * Reads back the single string written by writeToParcel, so a null data comes back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel): FavoriteResponse {
            return FavoriteResponse(parcel.readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<FavoriteResponse>(size)
    }
}
