/*
 * Wraps an optional AutoRenewStatus in the shared base response for parceling. A 0/1 presence flag
 * comes first, and when it is 1 the nested AutoRenewStatus layout follows.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
class AutoRenewStatusResponse(
    @SerializedName("data") val data: AutoRenewStatus?
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AutoRenewStatusResponse> {
        /**
         * A zero flag gives null data without reading further. Any other value hands the parcel to
         * AutoRenewStatus.CREATOR at the current position.
         */
        override fun createFromParcel(parcel: Parcel) = AutoRenewStatusResponse(
            if (parcel.readInt() == 0) null else AutoRenewStatus.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AutoRenewStatusResponse?> = arrayOfNulls(size)
    }
}
