/*
 * Groups an optional InfoVip, a list of Vip, a lifetime Vip and a template string, which Gson
 * fills from the keys info, list, lifetime and template. writeToParcel writes each nullable object
 * as a presence flag plus its own fields, and the list as a flag, a count and each element. The
 * template string comes last. createFromParcel walks the same sequence through InfoVip.CREATOR and
 * Vip.CREATOR, so both sides must change together.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import keep.Keep2

@Keep2
data class VipItem(
        @SerializedName("info") val info: InfoVip?,
        @SerializedName("list") val list: List<Vip>?,
        @SerializedName("lifetime") val lifetime: Vip?,
        @SerializedName("template") val template: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<VipItem> {
        override fun createFromParcel(parcel: Parcel): VipItem {
            val info =
                    if (parcel.readInt() == 0) null else InfoVip.CREATOR.createFromParcel(parcel)
            // An empty list is written as 1 then 0, so it comes back as an empty list rather than
            // null. A list of two Vips is written as 1, then 2, then both Vips' fields.
            val list =
                    if (parcel.readInt() == 0) null else {
                        // element count followed by each Vip
                        val size = parcel.readInt()
                        val items = ArrayList<Vip>(size)
                        for (i in 0 until size) {
                            items.add(Vip.CREATOR.createFromParcel(parcel))
                        }
                        items
                    }
            val lifetime =
                    if (parcel.readInt() == 0) null else Vip.CREATOR.createFromParcel(parcel)
            val template = parcel.readString()
            return VipItem(info, list, lifetime, template)
        }

        override fun newArray(size: Int): Array<VipItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (info == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            info.writeToParcel(parcel, flags)
        }
        if (list == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (lifetime == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            lifetime.writeToParcel(parcel, flags)
        }
        parcel.writeString(template)
    }
}
