/*
 * Wraps a Gson-decoded list of CollectionOption plus a hasPage flag, and makes both parcelable.
 * Each nullable field is preceded by a 0/1 presence flag. The list then adds a count and each
 * element in CollectionOption's own layout, and hasPage is stored as an Int 1 or 0.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import markers.Keep2

@Keep2
class CollectionOptionsResponse(
    @SerializedName("data") val data: List<CollectionOption>?,
    @SerializedName("hasPage") val hasPage: Boolean?,
) : BossBaseResponse() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, two options write 1, 2, and then both entries. An empty list writes 1, 0
        // and reads back as an empty list, not null.
        if (data == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(data.size); data.forEach { it.writeToParcel(dest, flags) } }
        if (hasPage == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (hasPage) 1 else 0) }
    }

    class Creator : Parcelable.Creator<CollectionOptionsResponse> {
        override fun createFromParcel(parcel: Parcel): CollectionOptionsResponse = CollectionOptionsResponse(
            if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                // The count read here sizes the list and drives exactly that many CollectionOption
                // reads.
                ArrayList<CollectionOption>(count).apply { repeat(count) { add(CollectionOption.CREATOR.createFromParcel(parcel)) } }
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )
        override fun newArray(size: Int): Array<CollectionOptionsResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CollectionOptionsResponse> = Creator()
    }
}
