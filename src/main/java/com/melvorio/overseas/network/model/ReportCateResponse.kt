/*
 * Holds report categories as a list of lists, decoded from the JSON data field and parceled as
 * nested counted sequences. writeToParcel emits a presence flag, the outer count, and then, for
 * every inner list, its count followed by each ReportCate's own three strings. The Parcel
 * constructor walks that same layout with two nested loops.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
class ReportCateResponse(
    @SerializedName("data")
    val data: List<List<ReportCate>>?
): BossBaseResponse(), Parcelable {
    // Presence flag, then outer size; each inner list is written as its size followed by its items
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) null else {
                val size = parcel.readInt()
                val array = ArrayList<List<ReportCate>>(size)
                var indexP = 0
                while (indexP < size) {
                    // The inner count is read first, then exactly that many categories; for
                    // example [[a, b], []] is written as 1, 2, 2, a, b, 0, so an empty inner list
                    // still uses up one int.
                    array.add(indexP, parcel.readInt().let { count ->
                        val array = ArrayList<ReportCate>(count)
                        var index = 0
                        while (index < count) {
                            array.add(index, ReportCate.CREATOR.createFromParcel(parcel))
                            index ++
                        }
                        array
                    })
                    indexP ++
                }
                array
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(data.size)
            data.forEach {
                // Each inner list's size goes before its items so the reader knows where that
                // inner list ends.
                dest.writeInt(it.size)
                it.forEach { cate ->
                    cate.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportCateResponse> {
        override fun createFromParcel(parcel: Parcel): ReportCateResponse {
            return ReportCateResponse(parcel)
        }

        override fun newArray(size: Int): Array<ReportCateResponse?> {
            return arrayOfNulls(size)
        }
    }


}
