/*
 * Parcels the single Config carried under a response's data key. It writes 0 for null, otherwise 1
 * followed by Config's own layout.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import markers.Keep2

@Keep2
class ConfigResponse(
    @SerializedName("data") val data: Config?,
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) dest.writeInt(0) else { dest.writeInt(1); data.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<ConfigResponse> {
        override fun createFromParcel(parcel: Parcel): ConfigResponse = ConfigResponse(
            if (parcel.readInt() == 0) null else Config.CREATOR.createFromParcel(parcel),
        )
        override fun newArray(size: Int): Array<ConfigResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConfigResponse> = Creator()
    }
}
