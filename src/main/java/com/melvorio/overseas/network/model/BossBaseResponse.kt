/*
 * Supplies the code, msg and errors fields that every response subclass inherits, mapped by their
 * Gson names, along with a minimal Parcelable base.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
open class BossBaseResponse : Parcelable {

    @SerializedName("code")
    var code: Int? = null

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("errors")
    var errors: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a single marker int and none of the three fields, so a base instance read back
        // has them all null.
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<BossBaseResponse> {
        override fun createFromParcel(parcel: Parcel): BossBaseResponse {
            // Consumes the marker so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return BossBaseResponse()
        }

        override fun newArray(size: Int): Array<BossBaseResponse?> = arrayOfNulls(size)
    }
}
