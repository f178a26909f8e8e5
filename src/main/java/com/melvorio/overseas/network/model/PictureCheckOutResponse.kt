/*
 * Wraps a PictureCheckOut under the JSON key data. It sits on top of BossBaseResponse and can be
 * parcelled.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep

@Keep
class PictureCheckOutResponse(
    @SerializedName("data") val data: PictureCheckOut?
) : BossBaseResponse(), Parcelable {
    /**
     * A leading 0 means no data. Any other flag makes the nested PictureCheckOut read its fields
     * inline from the same parcel position, matching writeToParcel below.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else PictureCheckOut.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PictureCheckOutResponse> {
        override fun createFromParcel(parcel: Parcel): PictureCheckOutResponse =
            PictureCheckOutResponse(parcel)

        override fun newArray(size: Int): Array<PictureCheckOutResponse?> =
            arrayOfNulls(size)
    }
}
