/*
 * Holds the result of a region and version availability check: the ip, an ISO 3166 country code,
 * two allow flags, a message and a store link. It parcels the strings directly with writeString
 * and readString, which keep null. Each nullable Boolean becomes a presence int followed by 1 or
 * 0, and the constructor reads everything in the order writeToParcel writes it.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import marker.Keep2

/**
 * 检查是否在地区地区可用
 */
@Keep2
data class CheckOut(
    @SerializedName("ip") val ip: String?,
    @SerializedName("iso3166_country_code") val iso3166CountryCode: String?,
    @SerializedName("allow_in_this_country") val allowInThisCountry: Boolean?,
    @SerializedName("allow_this_version") val allowThisVersion: Boolean?,
    @SerializedName("checkout_content") val checkoutContent: String?,
    @SerializedName("store_link") val storeLink: String?,
) : Parcelable {
    /**
     * Each Boolean read takes one or two ints. A written true is 1,1 and a written null is only 0,
     * in which case the second readInt is skipped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckOut> {
            override fun createFromParcel(parcel: Parcel) = CheckOut(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CheckOut>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ip)
        dest.writeString(iso3166CountryCode)
        if (allowInThisCountry == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: false is written as 1 then 0. It reads back as present, and 0 != 0 gives
            // false.
            dest.writeInt(if (allowInThisCountry) 1 else 0)
        }
        if (allowThisVersion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (allowThisVersion) 1 else 0)
        }
        dest.writeString(checkoutContent)
        dest.writeString(storeLink)
    }
}
