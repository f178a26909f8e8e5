/*
 * Describes a category entry with an optional numeric id, a name, a `moxing` string and an
 * optional total, all mapped by Gson. Because Parcel.writeInt cannot carry null, each nullable Int
 * is written as a presence flag followed by its value, and CREATOR reads the same sequence back.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
data class SiteCate(
    @SerializedName("id") val id: Int?,
    @SerializedName("catName") val catName: String?,
    @SerializedName("moxing") val moxing: String?,
    @SerializedName("total") val total: Int?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id writes only 0, while id = 7 writes 1 and then 7. The reader must check the
        // flag before it reads the value, or every later field shifts by one slot.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(catName)
        dest.writeString(moxing)

        if (total == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(total)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SiteCate> {
        override fun createFromParcel(parcel: Parcel): SiteCate {
            // Kotlin evaluates these arguments from left to right, so the reads follow the write
            // order: id flag, id, catName, moxing, total flag, total.
            return SiteCate(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<SiteCate?> {
            return arrayOfNulls(size)
        }
    }
}
