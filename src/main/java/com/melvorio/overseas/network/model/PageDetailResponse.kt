/*
 * PageDetailResponse wraps an optional PageDetail and an optional hasPage value, is parsed by
 * Gson, and extends BossBaseResponse. Each field is preceded by a 0/1 presence flag. The nested
 * PageDetail writes its own fields inline right after its flag.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
class PageDetailResponse(
    @SerializedName("data")
    val data: PageDetail?,

    @SerializedName("hasPage")
    val hasPage: Boolean?
) : BossBaseResponse() {
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.run { PageDetail.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        // When hasPage is present it takes two ints: flag 1, then 1 for true or 0 for false. This
        // keeps null, false and true distinct.
        if (hasPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasPage) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageDetailResponse> {
        override fun createFromParcel(parcel: Parcel): PageDetailResponse {
            return PageDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<PageDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
