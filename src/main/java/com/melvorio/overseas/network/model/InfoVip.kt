/*
 * Holds a background string and a content string from JSON, and parcels them as two nullable
 * strings written and read in the same order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep2

@Keep2
data class InfoVip(
    @SerializedName("background")
    val background: String?,

    @SerializedName("content")
    val content: String?,
) : Parcelable {
    /**
     * Reads background and then content, matching writeToParcel; if either side were reordered,
     * the two values would be swapped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(background)
        parcel.writeString(content)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<InfoVip> {
        override fun createFromParcel(parcel: Parcel): InfoVip = InfoVip(parcel)
        override fun newArray(size: Int): Array<InfoVip?> = arrayOfNulls(size)
    }
}
