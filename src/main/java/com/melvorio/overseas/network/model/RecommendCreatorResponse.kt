/*
 * Wraps a page of RecommendCreator items plus a hasPage flag, filled by Gson from the data and
 * hasPage keys, and parcels them. The list is written as a count followed by each item's own
 * writeToParcel output. Reading therefore relies on RecommendCreator.CREATOR consuming exactly
 * what each item wrote.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
class RecommendCreatorResponse(
    @SerializedName("data")
    val data: MutableList<RecommendCreator>?,
    @SerializedName("hasPage")
    val hasPage: Boolean?
) : BossBaseResponse() {

    // Nullable values are preceded by an int flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val data = this.data
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count tells the reader how many nested items to pull. An empty list writes flag
            // 1 and count 0, and it reads back as an empty list, not null.
            dest.writeInt(data.size)
            for (creator in data) {
                creator.writeToParcel(dest, flags)
            }
        }
        val hasPage = this.hasPage
        if (hasPage == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        // A Boolean is stored as int 1 or 0 after its flag, so false writes 1,0 and true writes
        // 1,1.
        dest.writeInt(if (hasPage) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<RecommendCreatorResponse> {
        override fun createFromParcel(parcel: Parcel): RecommendCreatorResponse {
            var list: ArrayList<RecommendCreator>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val items = ArrayList<RecommendCreator>(size)
                for (index in 0 until size) {
                    items.add(RecommendCreator.CREATOR.createFromParcel(parcel))
                }
                list = items
            }
            val hasPage = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            return RecommendCreatorResponse(list, hasPage)
        }

        override fun newArray(size: Int): Array<RecommendCreatorResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendCreatorResponse> = Creator()
    }
}
