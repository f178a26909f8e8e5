/*
 * Carries the username and avatar strings, with Gson keys that match the property names, and
 * copies both through a Parcel.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class EditRequest(
    @SerializedName("username") val username: String?,
    @SerializedName("avatar") val avatar: String?
) : Parcelable {

    /**
     * Writes username before avatar, and createFromParcel reads them in the same order. Swapping
     * either side would put each value into the other field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditRequest> {
        override fun createFromParcel(parcel: Parcel): EditRequest {
            return EditRequest(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EditRequest?> {
            return arrayOfNulls(size)
        }
    }

}
