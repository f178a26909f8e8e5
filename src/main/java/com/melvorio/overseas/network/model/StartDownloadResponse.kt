/*
 * Models a reply whose only payload is the nullable string `data`. When parcelled, just that
 * string is written and then read back by CREATOR.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
class StartDownloadResponse(
    @SerializedName("data") val data: String?
) : BossBaseResponse() {

    /**
     * writeString accepts null, so no presence flag is needed. State from BossBaseResponse is not
     * included in the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StartDownloadResponse> {
        override fun createFromParcel(parcel: Parcel): StartDownloadResponse {
            return StartDownloadResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<StartDownloadResponse?> {
            return arrayOfNulls(size)
        }
    }
}
