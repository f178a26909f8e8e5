/*
 * Body of api/auto_renew/prepare: periodId is the VIP level to subscribe to and renewType the
 * contract package (the caller's cId). Both are parcelled behind a presence int.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
data class AutoRenewPrepareRequest(
    @SerializedName("periodId") val periodId: Int?,
    @SerializedName("renewType") val renewType: Int?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (periodId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(periodId) }
        if (renewType == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(renewType) }
    }

    companion object CREATOR : Parcelable.Creator<AutoRenewPrepareRequest> {
        override fun createFromParcel(parcel: Parcel) = AutoRenewPrepareRequest(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<AutoRenewPrepareRequest?> = arrayOfNulls(size)
    }
}
