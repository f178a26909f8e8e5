/*
 * Reply carrying a nullable string `data` alongside whatever BossBaseResponse defines. Only `data`
 * is parcelled, and CREATOR restores it from the single stored string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
class SuccessDownloadResponse(@SerializedName("data") val data: String?) : BossBaseResponse() {

    /**
     * Fields inherited from BossBaseResponse are not written, so after a parcel round trip only
     * `data` is restored.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuccessDownloadResponse> {
        override fun createFromParcel(parcel: Parcel): SuccessDownloadResponse {
            return SuccessDownloadResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<SuccessDownloadResponse?> {
            return arrayOfNulls(size)
        }
    }
}
