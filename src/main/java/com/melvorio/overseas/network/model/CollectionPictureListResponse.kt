/*
 * Has the same layout as the options response, but for a list of BzRecommend. It writes a presence
 * flag, then a count, then each element through BzRecommend's writeToParcel, and reads them back
 * through BzRecommend.CREATOR. hasPage follows as a flag plus 1 or 0.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import markers.Keep2

@Keep2
class CollectionPictureListResponse(
    @SerializedName("data") val data: List<BzRecommend>?,
    @SerializedName("hasPage") val hasPage: Boolean?,
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(data.size); data.forEach { it.writeToParcel(dest, flags) } }
        // A set hasPage takes two ints, so false writes 1, 0, while null writes only 0. The reader
        // must check the first int before reading a second.
        if (hasPage == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (hasPage) 1 else 0) }
    }

    class Creator : Parcelable.Creator<CollectionPictureListResponse> {
        override fun createFromParcel(parcel: Parcel): CollectionPictureListResponse = CollectionPictureListResponse(
            if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                ArrayList<BzRecommend>(count).apply { repeat(count) { add(BzRecommend.CREATOR.createFromParcel(parcel)) } }
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )
        override fun newArray(size: Int): Array<CollectionPictureListResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CollectionPictureListResponse> = Creator()
    }
}
