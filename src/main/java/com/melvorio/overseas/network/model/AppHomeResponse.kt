/*
 * Wraps the AppHome header rows under the JSON key data. It parcels them as a presence int
 * followed by AppHome's own fields.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
class AppHomeResponse(
    @SerializedName("data") val data: AppHome?
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AppHomeResponse> {
        override fun createFromParcel(parcel: Parcel) = AppHomeResponse(
            if (parcel.readInt() == 0) null else AppHome.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AppHomeResponse?> = arrayOfNulls(size)
    }
}
