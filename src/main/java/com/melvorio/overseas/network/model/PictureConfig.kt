/*
 * Holds four optional feature switches: isOpenAd, isOpenVip, isOpenSingle and isVipWhenSingle.
 * Gson reads them, and they travel as a Parcelable nested inside PictureCheckOut. Each Boolean
 * takes two ints so that null, false and true stay distinct: null is written as 0, false as 1 then
 * 0, and true as 1 then 1.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep

@Keep
data class PictureConfig(
    @SerializedName("isOpenAd") val isOpenAd: Boolean?,
    @SerializedName("isOpenVip") val isOpenVip: Boolean?,
    @SerializedName("isOpenSingle") val isOpenSingle: Boolean?,
    @SerializedName("isVipWhenSingle") val isVipWhenSingle: Boolean?
) : Parcelable {
    /**
     * After a nonzero flag, any nonzero value int is read as true. These four reads must keep the
     * same order as the writes in writeToParcel, or each switch would pick up its neighbour's
     * value.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    /**
     * The write order here, ad, vip, single, then vipWhenSingle, is the contract the constructor
     * above depends on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isOpenAd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOpenAd) 1 else 0)
        }
        if (isOpenVip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOpenVip) 1 else 0)
        }
        if (isOpenSingle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOpenSingle) 1 else 0)
        }
        if (isVipWhenSingle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isVipWhenSingle) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PictureConfig> {
        override fun createFromParcel(parcel: Parcel): PictureConfig =
            PictureConfig(parcel)

        override fun newArray(size: Int): Array<PictureConfig?> =
            arrayOfNulls(size)
    }
}
