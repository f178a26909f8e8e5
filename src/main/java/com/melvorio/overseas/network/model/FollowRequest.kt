/*
 * Sends the child id for a follow call as JSON and parcels it behind a presence marker.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
data class FollowRequest(
    /** 子ID  */
    @SerializedName("childrenId")
    val childrenId: Int?
) : Parcelable  {

    override fun describeContents() = 0

    /**
     * A null childrenId writes 0 only; a value such as 7 writes 1 then 7, which the creator reads
     * back in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (childrenId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(childrenId)
        }
    }

    companion object CREATOR : Parcelable.Creator<FollowRequest> {
        override fun createFromParcel(parcel: Parcel) = FollowRequest(
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<FollowRequest>(size)
    }
}
