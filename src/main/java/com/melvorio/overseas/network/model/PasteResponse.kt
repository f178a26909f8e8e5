/*
 * Wraps an optional PasteBean as the data of a response extending BossBaseResponse, and parcels it
 * as a presence flag followed by the bean's own fields.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
class PasteResponse(
    @SerializedName("data")
    val data: PasteBean?
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The bean writes its fields directly into this parcel, so createFromParcel hands the
            // same parcel to PasteBean.CREATOR after it has consumed the flag.
            data.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<PasteResponse> {
        override fun createFromParcel(parcel: Parcel): PasteResponse {
            return PasteResponse(if (parcel.readInt() == 0) null else PasteBean.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PasteResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasteResponse> = Creator()
    }
}
