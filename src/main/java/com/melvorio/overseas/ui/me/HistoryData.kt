/*
 * Carries one history entry across Android Parcels: a type code, an optional group id, an optional
 * record list, an optional single record and an optional ads bean. writeToParcel and
 * CREATOR.createFromParcel must keep the same order, with type first, then each nullable field
 * behind a 0 or 1 presence flag, and the ads bean last.
 */
package com.melvorio.overseas.ui.me

import android.os.Parcel
import android.os.Parcelable
import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.network.model.Record
import androidx.annotation.Keep

@Keep
data class HistoryData(
    val type: Int,
    val group: Long?,
    val items: List<Record>?,
    val item: Record?,
    var adsBean: AdsBean? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        // The reader treats only 0 as absent, so any other flag value means a value follows.
        if (group == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(group)
        }
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the records so the reader loops that many times. An empty
            // list writes flag 1 and size 0, and reads back as an empty list, not null.
            parcel.writeInt(items.size)
            items.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (item == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item.writeToParcel(parcel, flags)
        }

        // writeValue records the value's type itself, so a null bean needs no flag. Reading it
        // back uses this class's loader to find AdsBean.
        parcel.writeValue(adsBean)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryData> {
        override fun createFromParcel(parcel: Parcel): HistoryData {
            return HistoryData(
                parcel.readInt(),
                parcel.readInt().let {
                    if (it == 0) null else {
                        parcel.readLong()
                    }
                },
                parcel.readInt().let {
                    if (it == 0) null else {
                        val size = parcel.readInt()
                        val ret = mutableListOf<Record>()
                        for (i in 0 until size) {
                            ret.add(Record.CREATOR.createFromParcel(parcel))
                        }
                        ret
                    }
                },
                parcel.readInt().let {
                    if (it == 0) null else {
                        Record.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readValue(HistoryData::class.java.classLoader) as AdsBean?
            )
        }

        override fun newArray(size: Int): Array<HistoryData?> {
            return arrayOfNulls(size)
        }
    }
}
