/*
 * Carries the picture list as one raw string under the JSON key data, plus an optional hasPage
 * flag. It extends BossBaseResponse and can be parcelled.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep

@Keep
data class PictureListResponse(
    @SerializedName("data") val data: String?,
    @SerializedName("hasPage") val hasPage: Boolean?
) : BossBaseResponse(), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * hasPage uses the two-int scheme: 0 for null, otherwise 1 followed by 1 for true or 0 for
     * false. The constructor reads it back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
        if(hasPage == null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasPage)1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PictureListResponse> {
        override fun createFromParcel(parcel: Parcel): PictureListResponse = PictureListResponse(parcel)

        override fun newArray(size: Int): Array<PictureListResponse?> = arrayOfNulls(size)
    }
}
