/*
 * Carries a business id and type, sent by Gson under biz_id and biz_type, and can be parcelled.
 * The id is written as a plain string, while bizType gets a presence flag so that null survives a
 * round trip. Reading must keep this order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep

@Keep
data class PictureCheckOutRequest(
    @SerializedName("biz_id") val bId: String?,
    @SerializedName("biz_type") val bizType: Int?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bId)
        if (bizType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bizType)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PictureCheckOutRequest> {
        override fun createFromParcel(parcel: Parcel): PictureCheckOutRequest =
            PictureCheckOutRequest(parcel)

        override fun newArray(size: Int): Array<PictureCheckOutRequest?> =
            arrayOfNulls(size)
    }
}
