/*
 * Holds one order record, mapped by Gson from the keys level_name, payTime, userName and avatar.
 * It also travels through a Parcel, where the four fields are written in a fixed order that
 * CREATOR reads back in the same order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
data class SampleOrder(
    @SerializedName("level_name") val levelName: String?,
    @SerializedName("payTime") val payTime: Long,
    @SerializedName("userName") val userName: String?,
    @SerializedName("avatar") val avatar: String?
) : Parcelable {
    /**
     * The write order here (levelName, payTime, userName, avatar) must match the constructor
     * arguments in createFromParcel exactly. Swapping two strings would silently mix the values
     * up, and moving the Long would misalign every read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(levelName)
        dest.writeLong(payTime)
        dest.writeString(userName)
        dest.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SampleOrder> {
        override fun createFromParcel(parcel: Parcel): SampleOrder {
            return SampleOrder(
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SampleOrder?> {
            return arrayOfNulls(size)
        }
    }
}
