/*
 * Wraps the single nullable string that a reply carries under the JSON key data, as a
 * BossBaseResponse subtype. It travels in a Parcel as that one string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
class DeepLinkResponse(
    @SerializedName("data") val data: String?
) : BossBaseResponse() {

    /**
     * Only data goes into the parcel, so createFromParcel can rebuild the object from a single
     * readString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkResponse> {
        override fun createFromParcel(parcel: Parcel): DeepLinkResponse {
            return DeepLinkResponse(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeepLinkResponse?> {
            return arrayOfNulls(size)
        }
    }
}
