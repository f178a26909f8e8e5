/*
 * Response envelope that carries a list of Mine items under "data" and a hasPage Boolean. Both are
 * nullable and extend BossBaseResponse. The parcel form is a flag, the size and the items for the
 * list, then a flag and a 0/1 int for hasPage. The constructor reads these in the same sequence.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
class MineResponse(
    @SerializedName("data")
    val data: List<Mine>?,
    @SerializedName("hasPage")
    val hasPage: Boolean?,
) : BossBaseResponse(), Parcelable {
    /**
     * The list is rebuilt through Mine.createFromParcel. Any non-zero int for hasPage reads back
     * as true, so writing 1 for true and 0 for false round-trips exactly.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                val list = arrayListOf<Mine>()
                repeat(parcel.readInt()) {
                    list.add(Mine.createFromParcel(parcel))
                }
                list
            }
        },
        parcel.readInt().let { if (it == 0) null else (parcel.readInt() != 0) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The size must come before the items because the constructor's repeat uses it as the
            // count of Mine blocks to read.
            parcel.writeInt(data.size)
            data.forEach { it.writeToParcel(parcel, flags) }
        }
        if (hasPage == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasPage) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MineResponse> {
        override fun createFromParcel(parcel: Parcel): MineResponse {
            return MineResponse(parcel)
        }

        override fun newArray(size: Int): Array<MineResponse?> {
            return arrayOfNulls(size)
        }
    }
}
