/*
 * Parcels an optional DarenInfo taken from the response's data key. It writes 0 for null, or 1
 * followed by DarenInfo's own fields.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import markers.Keep2

@Keep2
class DarenInfoResponse(
    @SerializedName("data") val data: DarenInfo?,
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) dest.writeInt(0) else { dest.writeInt(1); data.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<DarenInfoResponse> {
        override fun createFromParcel(parcel: Parcel): DarenInfoResponse = DarenInfoResponse(
            if (parcel.readInt() == 0) null else DarenInfo.CREATOR.createFromParcel(parcel),
        )
        override fun newArray(size: Int): Array<DarenInfoResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DarenInfoResponse> = Creator()
    }
}
