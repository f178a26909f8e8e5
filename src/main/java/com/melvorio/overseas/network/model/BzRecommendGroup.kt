/*
 * Pairs an optional group id with an optional list of BzRecommend items and parcels both. The
 * group goes as a flag and then a long. The items go as a flag, a count and each item's own
 * fields. createFromParcel reads back in exactly that order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
data class BzRecommendGroup(
    @SerializedName("group") val group: Long?,
    @SerializedName("items") val items: List<BzRecommend>?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (group == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(group)
        }
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the items so the reader knows how many nested records to
            // parse. An empty list writes flag 1 and size 0, which reads back as an empty list
            // rather than null.
            dest.writeInt(items.size)
            for (recommend in items) {
                recommend.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BzRecommendGroup> {
        override fun createFromParcel(parcel: Parcel): BzRecommendGroup {
            val group = if (parcel.readInt() == 0) null else parcel.readLong()
            var items: ArrayList<BzRecommend>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // Preallocates to the written count. For example, flag 1 and size 2 read two
                // BzRecommend records in a row, while flag 0 leaves items null.
                items = ArrayList(size)
                for (i in 0 until size) {
                    items.add(BzRecommend.CREATOR.createFromParcel(parcel))
                }
            }
            return BzRecommendGroup(group, items)
        }
        override fun newArray(size: Int): Array<BzRecommendGroup?> = arrayOfNulls(size)
    }
}
