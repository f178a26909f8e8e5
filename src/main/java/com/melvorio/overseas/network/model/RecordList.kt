/*
 * Groups Record items under a numeric group value taken from the group and items JSON keys, and
 * parcels the pair. The group is written as a flagged long. The items follow as a flagged count
 * and then each Record's own fields, and createFromParcel reads them back in that order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
data class RecordList(
    @SerializedName("group")
    val group: Long?,
    @SerializedName("items")
    val items: MutableList<Record>?
) : Parcelable {

    // Nullable values are preceded by an int flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val group = this.group
        if (group == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(group)
        }
        val items = this.items
        if (items == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(items.size)
        for (record in items) {
            record.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<RecordList> {
        override fun createFromParcel(parcel: Parcel): RecordList {
            // group is a Long, so after a nonzero flag the reader takes readLong, matching
            // writeLong on the writing side.
            val group = if (parcel.readInt() == 0) null else parcel.readLong()
            var list: ArrayList<Record>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val items = ArrayList<Record>(size)
                for (index in 0 until size) {
                    // Each call consumes exactly one Record's fields, which leaves the Parcel
                    // positioned at the next item.
                    items.add(Record.CREATOR.createFromParcel(parcel))
                }
                list = items
            }
            return RecordList(group, list)
        }

        override fun newArray(size: Int): Array<RecordList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordList> = Creator()
    }
}
