/*
 * Carries a list entry made of an integer type, an optional CollectionList and an optional
 * AdsBean, and moves it through a Parcel. writeToParcel writes the type, the item and the ad in
 * that order, and createFromParcel must read them back in exactly that order.
 */
package com.melvorio.overseas.ui.creator

import android.os.Parcel
import android.os.Parcelable
import annotation.Keep2
import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.network.model.CollectionList

@Keep2
data class CollectionListData(
    val type: Int, val item: CollectionList?,
    var adsBean: AdsBean? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        // A leading 0/1 marks whether an item follows
        if (item == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item.writeToParcel(parcel, flags)
        }

        // writeValue records null or the value's runtime type, so readValue below needs a class
        // loader to rebuild it.
        parcel.writeValue(adsBean)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectionListData> {
        override fun createFromParcel(parcel: Parcel): CollectionListData {
            // The argument order matches the write order, so reordering parameters would misalign
            // every later read.
            return CollectionListData(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else CollectionList.CREATOR.createFromParcel(parcel),
                parcel.readValue(com.melvorio.overseas.ui.creator.CollectionListData::class.java.classLoader) as AdsBean?
            )
        }

        override fun newArray(size: Int): Array<CollectionListData?> {
            return arrayOfNulls(size)
        }
    }
}
