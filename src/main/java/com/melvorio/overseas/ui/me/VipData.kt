/*
 * Pairs a Vip with its display price and implements Parcelable by hand. writeToParcel writes the
 * Vip first and then the price, and CREATOR reads them back in that same order, so the two must
 * always change together.
 */
package com.melvorio.overseas.ui.me

import android.os.Parcel
import android.os.Parcelable

import com.melvorio.overseas.network.model.Vip

import androidx.annotation.Keep

/**
 * description: vip及其价格
 */
@Keep
data class VipData(val vip: Vip, val price: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        vip.writeToParcel(dest, flags)
        dest.writeString(price)
    }

    companion object CREATOR : Parcelable.Creator<VipData> {
        override fun createFromParcel(source: Parcel): VipData {
            return VipData(Vip.CREATOR.createFromParcel(source), source.readString()!!)
        }

        override fun newArray(size: Int): Array<VipData?> {
            return arrayOfNulls(size)
        }
    }
}
