/*
 * What api/auto_renew/prepare returns to open the WeChat signing mini program: its user name,
 * page path and type. Parcelled as two strings and a flagged Int.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
data class AutoRenewPrepare(
    @SerializedName("miniprogramUsername") val miniprogramUsername: String? = null,
    @SerializedName("miniprogramPath") val miniprogramPath: String? = null,
    @SerializedName("miniprogramType") val miniprogramType: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(miniprogramUsername)
        dest.writeString(miniprogramPath)
        miniprogramType.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
    }

    companion object CREATOR : Parcelable.Creator<AutoRenewPrepare> {
        override fun createFromParcel(parcel: Parcel): AutoRenewPrepare = AutoRenewPrepare(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<AutoRenewPrepare?> = arrayOfNulls(size)
    }
}
