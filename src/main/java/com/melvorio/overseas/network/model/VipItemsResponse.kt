/*
 * Parcelable response holding an optional VipItem and an optional hasPage flag, on top of
 * BossBaseResponse. writeToParcel and Creator must stay in step: each nullable field is written as
 * a presence int (0 absent, 1 present) followed by its value, and createFromParcel reads them back
 * in that order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep

@Keep
class VipItemsResponse(
    @SerializedName("data")
    val data: VipItem?,

    @SerializedName("hasPage")
    val hasPage: Boolean?,
) : BossBaseResponse() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: data null and hasPage false are written as the ints 0, 1, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
        if (hasPage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasPage) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<VipItemsResponse> {
        override fun createFromParcel(parcel: Parcel): VipItemsResponse {
            // hasPage takes two reads, the presence int and then the value, and any nonzero value
            // decodes to true.
            return VipItemsResponse(
                if (parcel.readInt() == 0) null else VipItem.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VipItemsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipItemsResponse> = Creator()
    }
}
