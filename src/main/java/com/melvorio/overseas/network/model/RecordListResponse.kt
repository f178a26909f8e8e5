/*
 * Carries a list of RecordList items and an optional hasPage flag, filled from JSON through the
 * SerializedName keys and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must mirror each other exactly: each nullable field is written as a presence
 * int and then its payload, so adding or reordering a field means changing both sides.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
class RecordListResponse(
    @SerializedName("data")
    val data: List<RecordList>?,
    @SerializedName("hasPage")
    val hasPage: Boolean?
) : BossBaseResponse(), Parcelable {
    // Each nullable field is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) null else {
                // This size was written by writeToParcel right after the presence flag; each item
                // is then decoded by RecordList's own creator, in list order.
                val size = parcel.readInt()
                val list = ArrayList<RecordList>(size)
                var index = 0
                while (index < size) {
                    list.add(RecordList.CREATOR.createFromParcel(parcel))
                    index++
                }
                list
            }
        },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 })

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(data.size)
            data.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (hasPage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an int, so true writes the ints 1, 1 and null writes a
            // single 0.
            dest.writeInt(if (hasPage) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordListResponse> {
        override fun createFromParcel(parcel: Parcel): RecordListResponse {
            return RecordListResponse(parcel)
        }

        override fun newArray(size: Int): Array<RecordListResponse?> {
            return arrayOfNulls(size)
        }
    }


}
