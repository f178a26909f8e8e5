/*
 * Request body holding one nullable string sent under the JSON key "payload". It is parcelled as
 * that single string, which CREATOR reads back.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
data class SuccessDownloadRequest(
    @SerializedName("payload") val payload: String?
) : Parcelable {

    /**
     * Because this is the only field, the parcel holds one string. writeString records a null
     * payload without needing a separate flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payload)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuccessDownloadRequest> {
        override fun createFromParcel(parcel: Parcel): SuccessDownloadRequest {
            return SuccessDownloadRequest(parcel.readString())
        }

        override fun newArray(size: Int): Array<SuccessDownloadRequest?> {
            return arrayOfNulls(size)
        }
    }
}
