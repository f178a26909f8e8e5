/*
 * Wraps an optional PayTemplate under the JSON key data. It parcels that template as a presence
 * flag followed, when non-null, by the PayTemplate's own fields. createFromParcel depends on
 * PayTemplate.CREATOR consuming exactly what PayTemplate.writeToParcel wrote.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
class VipCreateResponse(@SerializedName(value = "data") val data: PayTemplate?) : BossBaseResponse() {
    companion object CREATOR : Parcelable.Creator<VipCreateResponse> {
        override fun createFromParcel(parcel: Parcel): VipCreateResponse {
            return VipCreateResponse(if (parcel.readInt() == 0) null else PayTemplate.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<VipCreateResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }

    }
}
