/*
 * Carries a single string payload from the data JSON key and parcels it as one string.
 * writeToParcel and createFromParcel each touch only that field, so a null travels through
 * writeString and readString as null.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
class RecordDownloadResponse(
    @SerializedName("data")
    val data: String?
) : BossBaseResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(data)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds this reader through the CREATOR field in the companion object.
     */
    class Creator : Parcelable.Creator<RecordDownloadResponse> {
        override fun createFromParcel(parcel: Parcel): RecordDownloadResponse {
            return RecordDownloadResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<RecordDownloadResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordDownloadResponse> = Creator()
    }
}
