/*
 * Pairs an image string and a video string under their JSON names, and parcels them as two
 * nullable strings.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep2

@Keep2
data class LivePhoto(
    @SerializedName("image")
    val image: String?,

    @SerializedName("video")
    val video: String?
) : Parcelable {
    /**
     * Reads image before video, in the order writeToParcel uses; because the Parcel carries no
     * names, a mismatch would swap the two strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(video)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<LivePhoto> {
        override fun createFromParcel(parcel: Parcel): LivePhoto = LivePhoto(parcel)
        override fun newArray(size: Int): Array<LivePhoto?> = arrayOfNulls(size)
    }
}
