/*
 * Carries four optional deep-link fields that Gson maps to the JSON keys shown, and copies them
 * through an Android Parcel. createFromParcel must read the values in exactly the order
 * writeToParcel writes them.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class DeepLinkRequest(@SerializedName("kouling") val kouling: String?,
                                @SerializedName("cId") val cId: Int?,
                                @SerializedName("childrenId") val childrenId: Int?,
                                @SerializedName("type") val type: Int?) : Parcelable {

    /**
     * Each nullable Int is written as a presence flag, 0 for null and 1 otherwise, and the value
     * follows only when present. For example, cId = 7 writes 1 then 7, while a null cId writes
     * just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kouling)
        if (cId == null) parcel.writeInt(0) else parcel.writeInt(1).run { parcel.writeInt(cId) }
        if (childrenId == null) parcel.writeInt(0) else parcel.writeInt(1).run { parcel.writeInt(childrenId) }
        if (type == null) parcel.writeInt(0) else parcel.writeInt(1).run { parcel.writeInt(type) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkRequest> {
        override fun createFromParcel(parcel: Parcel): DeepLinkRequest {
            // Reads the string first. For each Int it then reads the flag and reads a second int
            // only when the flag is non-zero, so the argument order here must match writeToParcel.
            return DeepLinkRequest(
                parcel.readString(),
                parcel.readInt().run { if (this == 0) null else parcel.readInt() },
                parcel.readInt().run { if (this == 0) null else parcel.readInt() },
                parcel.readInt().run { if (this == 0) null else parcel.readInt() })
        }

        override fun newArray(size: Int): Array<DeepLinkRequest?> {
            return arrayOfNulls(size)
        }
    }


}
