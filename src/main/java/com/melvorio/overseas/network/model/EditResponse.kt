/*
 * Holds the string a reply returns under data, as a BossBaseResponse subtype that parcels only
 * that string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
class EditResponse(
    @SerializedName("data") val data: String?
) : BossBaseResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditResponse> {
        /**
         * Rebuilds the response from the single string written by writeToParcel and passes a null
         * through unchanged.
         */
        override fun createFromParcel(parcel: Parcel): EditResponse {
            return EditResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<EditResponse?> {
            return arrayOfNulls(size)
        }
    }

}
