/*
 * Wraps one optional string under the JSON key payload and moves it through a Parcel as that
 * single value.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class FailDownloadRequest(@SerializedName("payload") val payload: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payload)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FailDownloadRequest> {
        /**
         * Reads the lone string that writeToParcel wrote, so the parcel layout is just that one
         * entry. A null payload comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): FailDownloadRequest {
            return FailDownloadRequest(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FailDownloadRequest?> {
            return arrayOfNulls(size)
        }
    }
}
