/*
 * Holds one page of lottery records: a total count and the list of LotteryRecord items, both
 * parsed from JSON. It parcels the list by writing a presence flag, then the size, then each
 * record in turn, with each record writing itself. The constructor reads back in the same order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
data class LotteryRecords(
    /**
     * 总条数
     */
    @SerializedName("total")
    val total: Int? = null,
    /**
     * 记录
     */
    @SerializedName("list")
    val list: List<LotteryRecord>? = null,
) : Parcelable {
    /**
     * Two records are read as 1, 2, then two record blocks. A flag of 1 with size 0 reads back as
     * an empty list, not null, so an empty list and a missing one stay distinct.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                val list = arrayListOf<LotteryRecord>()
                repeat(parcel.readInt()) {
                    list.add(LotteryRecord.createFromParcel(parcel))
                }
                list
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (total == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }
        if (list == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            // Each record writes its own fields with no separator, so the size written above is
            // the only thing that tells the reader where the list ends.
            list.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LotteryRecords> {
        override fun createFromParcel(parcel: Parcel): LotteryRecords {
            return LotteryRecords(parcel)
        }

        override fun newArray(size: Int): Array<LotteryRecords?> {
            return arrayOfNulls(size)
        }
    }
}
