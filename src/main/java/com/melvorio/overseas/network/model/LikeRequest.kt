/*
 * Carries the nullable bId of a like request and parcels it behind a presence flag, because
 * writeInt cannot hold null.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep2

@Keep2
data class LikeRequest(
    @SerializedName("bId")
    val bId: Int?

) : Parcelable {
    /**
     * Reads the flag first: 0 gives null and the next int is left unread; otherwise the next int
     * is bId, so 1 followed by 42 yields 42.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt()
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bId?.let { 1 } ?: 0)
        bId?.let { parcel.writeInt(it) }
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<LikeRequest> {
        override fun createFromParcel(parcel: Parcel): LikeRequest = LikeRequest(parcel)
        override fun newArray(size: Int): Array<LikeRequest?> = arrayOfNulls(size)
    }
}
