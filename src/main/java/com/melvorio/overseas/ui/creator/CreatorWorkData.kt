/*
 * Carries one creator work entry through a Parcel: a type code, an optional group id, an optional
 * list of BzRecommend, an optional single BzRecommend and an optional AdsBean. writeToParcel and
 * ParcelCreator.createFromParcel must handle the fields in the same order, with an int of 0 for
 * null or 1 for present before every nullable field except adsBean.
 */
package com.melvorio.overseas.ui.creator

import android.os.Parcel
import android.os.Parcelable

import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.network.model.BzRecommend

import annotations.Keep2

@Keep2
data class CreatorWorkData(
    val type: Int,
    val groupId: Long?,
    val items: List<BzRecommend>?,
    val itemValue: BzRecommend?,
    var ads: AdsBean? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For type 3, group null, two items and item null, the parcel holds int 3, int 0, int 1,
        // int 2, the two BzRecommend records, int 0 and then the adsBean value.
        dest.writeInt(type)
        if (groupId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(groupId)
        }
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The elements are non-null by type, so only the count precedes them and each one is
            // written without its own flag.
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
        }
        if (itemValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            itemValue.writeToParcel(dest, flags)
        }
        // writeValue records the value's type itself and accepts null, so adsBean needs no
        // presence flag.
        dest.writeValue(ads)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<CreatorWorkData> {

        override fun createFromParcel(parcel: Parcel): CreatorWorkData {
            val type: Int = parcel.readInt()
            val groupFlag = parcel.readInt()
            // Reading the flag first keeps the read position aligned, because readLong is called
            // only when the writer wrote a long.
            val group: Long? = if (groupFlag == 0) null else parcel.readLong()
            val itemsFlag = parcel.readInt()
            val items: ArrayList<BzRecommend>? = if (itemsFlag == 0) null else {
                val size = parcel.readInt()
                val result = ArrayList<BzRecommend>(size)
                for (i in 0 until size) {
                    result.add(BzRecommend.CREATOR.createFromParcel(parcel))
                }
                result
            }
            val itemFlag = parcel.readInt()
            val item: BzRecommend? = if (itemFlag == 0) null else {
                BzRecommend.CREATOR.createFromParcel(parcel)
            }
            // The class loader lets readValue rebuild the AdsBean, and the nullable cast keeps a
            // written null as null.
            val adsBean: AdsBean? = parcel.readValue(CreatorWorkData::class.java.classLoader) as AdsBean?

            return CreatorWorkData(
                type, group, items, item, adsBean
            )
        }

        override fun newArray(size: Int): Array<CreatorWorkData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatorWorkData> = ParcelCreator()

    }

}
