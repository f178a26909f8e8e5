/*
 * Carries the kouling, cId and childrenId strings, both as Gson-serialized JSON keys and as a
 * Parcelable. All three are Strings, so each round-trips through writeString and readString in
 * declaration order with no presence flags.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import markers.Keep2

@Keep2
data class DarenInfoRequest(
    @SerializedName("kouling") val kouling: String?,
    @SerializedName("cId") val cId: String?,
    @SerializedName("childrenId") val childrenId: String?,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kouling)
        dest.writeString(cId)
        dest.writeString(childrenId)
    }

    class Creator : Parcelable.Creator<DarenInfoRequest> {
        /**
         * Reads by position only: the three reads must keep the write order kouling, cId,
         * childrenId, because Parcel strings carry no field names.
         */
        override fun createFromParcel(parcel: Parcel): DarenInfoRequest = DarenInfoRequest(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )
        override fun newArray(size: Int): Array<DarenInfoRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DarenInfoRequest> = Creator()
    }
}
