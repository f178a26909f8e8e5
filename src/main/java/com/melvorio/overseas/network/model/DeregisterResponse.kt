/*
 * Holds the nullable string that a reply carries under the JSON key data. It extends
 * BossBaseResponse and parcels just that string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
class DeregisterResponse(
    @SerializedName("data") val data: String?
) : BossBaseResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeregisterResponse> {
        /**
         * Reads back the one string that writeToParcel wrote, so a null data survives the round
         * trip as null.
         */
        override fun createFromParcel(parcel: Parcel): DeregisterResponse {
            return DeregisterResponse(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeregisterResponse?> {
            return arrayOfNulls(size)
        }
    }

}
