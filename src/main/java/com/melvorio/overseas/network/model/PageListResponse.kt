/*
 * Gson-mapped paged list response that also flattens itself into an Android Parcel and is rebuilt
 * from one through CREATOR. writeToParcel and Creator.createFromParcel must stay mirror images:
 * each nullable field is preceded by a 0/1 presence int, and the list is followed by its size and
 * then each element in order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
class PageListResponse(
    @SerializedName("data")
    val data: List<PageList>?,
    @SerializedName("hasPage")
    val hasPage: Boolean?
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val listData = data
        if (listData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(listData.size)
            // Elements are written back to back by PageList's own writeToParcel with no
            // per-element null flag, so createFromParcel reads exactly count elements via
            // PageList.CREATOR.
            listData.forEach { it.writeToParcel(dest, flags) }
        }
        val pageData = hasPage
        if (pageData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean travels as an int, so true is written as the pair 1, 1, false as 1, 0
            // and null as a lone 0.
            dest.writeInt(if (pageData) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<PageListResponse> {
        override fun createFromParcel(parcel: Parcel): PageListResponse {
            val listData = if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                ArrayList<PageList>(count).apply {
                    repeat(count) { add(PageList.CREATOR.createFromParcel(parcel)) }
                }
            }
            val pageData = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return PageListResponse(listData, pageData)
        }

        override fun newArray(size: Int): Array<PageListResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageListResponse> = Creator()
    }
}
