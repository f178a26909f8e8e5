/*
 * Wraps an optional Upload under the JSON key data. It parcels that Upload as a presence flag
 * followed by the Upload's own fields written inline. On reading, createFromParcel checks the flag
 * and then hands the same parcel to Upload.CREATOR, which continues reading where the flag ended.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
class UploadResponse(@SerializedName(value = "data") val data: Upload?) : BossBaseResponse() {
    companion object CREATOR : Parcelable.Creator<UploadResponse> {
        override fun createFromParcel(parcel: Parcel): UploadResponse {
            return UploadResponse(
                if (parcel.readInt() == 0) null else Upload.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<UploadResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }
}
