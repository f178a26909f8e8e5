/*
 * Holds one item with an id, a title and a template string, parsed from JSON. It copies these
 * through a Parcel, with the id behind a presence flag and the two strings written directly.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
data class Mine(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("template")
    val template: String?,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The block's writeInt(1) runs before the outer writeInt. A non-null id therefore writes 1
        // and then the id, and a null id writes a single 0, which is the layout the constructor
        // expects.
        parcel.writeInt(if (id != null) {
            parcel.writeInt(1)
            id
        } else 0)
        parcel.writeString(title)
        parcel.writeString(template)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Mine> {
        override fun createFromParcel(parcel: Parcel): Mine {
            return Mine(parcel)
        }

        override fun newArray(size: Int): Array<Mine?> {
            return arrayOfNulls(size)
        }
    }
}
