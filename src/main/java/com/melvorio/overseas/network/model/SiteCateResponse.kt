/*
 * Holds a page of SiteCate entries plus an optional hasPage marker from the JSON keys "data" and
 * "hasPage". When parcelled, the list is written first as a flag, a size and then each entry. The
 * Boolean follows as a flag and then 1 or 0. CREATOR reads these parts in the same order, so the
 * whole list must be consumed before hasPage is read.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
class SiteCateResponse(
    @SerializedName("data") val data: MutableList<SiteCate>?,
    @SerializedName("hasPage") val hasPage: Boolean?

) : BossBaseResponse() {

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

        // Parcel has no nullable Boolean, so true is written as 1, 1, false as 1, 0, and null as a
        // single 0.
        if (hasPage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasPage) 1 else 0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SiteCateResponse> {
        override fun createFromParcel(parcel: Parcel): SiteCateResponse {
            // A flag of 0 yields a null list. Otherwise the size is read and that many SiteCate
            // records are decoded one after another from the same parcel position.
            val list: MutableList<SiteCate>? = parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val items = ArrayList<SiteCate>(size)
                    for (index in 0 until size) {
                        items.add(SiteCate.CREATOR.createFromParcel(parcel))
                    }
                    items
                }
            }
            val hasPage: Boolean? = parcel.readInt().let {
                if (it == 0) {
                    null
                } else {
                    // Any nonzero value decodes as true, which matches the 1 that writeToParcel
                    // writes for true.
                    parcel.readInt() != 0
                }
            }
            return SiteCateResponse(list, hasPage)
        }

        override fun newArray(size: Int): Array<SiteCateResponse?> {
            return arrayOfNulls(size)
        }
    }
}
