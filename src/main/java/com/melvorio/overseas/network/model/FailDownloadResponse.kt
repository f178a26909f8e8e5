/*
 * Holds the nullable string a reply carries under data, as a BossBaseResponse subtype, and parcels
 * only that string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
class FailDownloadResponse(@SerializedName("data") val data: String?) : BossBaseResponse() {

    /**
     * Nothing besides data is written here, so the single readString in createFromParcel is the
     * full reverse of this method.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FailDownloadResponse> {
        override fun createFromParcel(parcel: Parcel): FailDownloadResponse {
            return FailDownloadResponse(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FailDownloadResponse?> {
            return arrayOfNulls(size)
        }
    }
}
