/*
 * Wraps the data string of a feedback reply, parsed by Gson, and parcels only that string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
class FeedbackResponse (
    @SerializedName("data")
    val data :String?
) : BossBaseResponse() {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    companion object CREATOR : Parcelable.Creator<FeedbackResponse> {
        /**
         * Reads the one string written by writeToParcel, so a null data stays null.
         */
        override fun createFromParcel(parcel: Parcel) = FeedbackResponse(
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<FeedbackResponse>(size)
    }
}
