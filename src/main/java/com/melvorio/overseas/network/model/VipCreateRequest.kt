/*
 * Holds two optional ids, cId and levelId, for both JSON and Parcel transport. Each id is parceled
 * as a 0/1 flag, followed by the value only when the id is present.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
data class VipCreateRequest(@SerializedName(value = "cId") val cId: Int?, @SerializedName(value = "levelId") val levelId: Int?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<VipCreateRequest> {
        override fun createFromParcel(parcel: Parcel): VipCreateRequest {
            // Kotlin evaluates arguments left to right, so cId's flag and value are read before
            // levelId's. For example, cId null with levelId 3 reads the sequence 0, 1, 3.
            return VipCreateRequest(if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<VipCreateRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (cId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(cId)
        }
        if (levelId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(levelId)
        }
    }
}
