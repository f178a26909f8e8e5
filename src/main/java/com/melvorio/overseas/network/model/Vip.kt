/*
 * One VIP plan from api/user/vipItems(V2): level, type (2 = one-time/lifetime), Play product id,
 * prices as display strings, unit, slogan, description and discount. Parcelled field by field,
 * nullable numbers and Booleans behind a presence int, so VipData can carry it.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

/**
 * Gson fills the properties from the JSON keys in SerializedName, and writeToParcel and CREATOR
 * turn a plan into a flat Parcel sequence and back again. Both sides list the twelve fields in one
 * order, which is two Ints, two Booleans, seven strings and then discount, and any change to the
 * fields must be made on both sides.
 */
@Keep2
data class Vip(
    @SerializedName("levelId") val levelId: Int? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("isLifetime") val isLifetime: Boolean? = null,
    @SerializedName("canAutoRenew") val canAutoRenew: Boolean? = null,
    @SerializedName("andProductId") val andProductId: String? = null,
    @SerializedName("nowPrice") val nowPrice: String? = null,
    @SerializedName("originalPrice") val originalPrice: String? = null,
    @SerializedName("unit") val unit: String? = null,
    @SerializedName("unitName") val unitName: String? = null,
    @SerializedName("slogan") val slogan: String? = null,
    @SerializedName("describe") val describe: String? = null,
    @SerializedName("discount") val discount: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null value writes a single 0, while levelId 2 writes 1 and then 2.
        levelId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        type.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        // Booleans travel as the flag and then 1 or 0, so a false isLifetime comes back as false
        // and a missing one comes back as null.
        isLifetime.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        canAutoRenew.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        // writeString accepts null and readString returns it as null, so the strings need no
        // presence flag.
        dest.writeString(andProductId)
        dest.writeString(nowPrice)
        dest.writeString(originalPrice)
        dest.writeString(unit)
        dest.writeString(unitName)
        dest.writeString(slogan)
        dest.writeString(describe)
        discount.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
    }

    companion object CREATOR : Parcelable.Creator<Vip> {
        /**
         * The arguments are evaluated left to right, so each read takes the next slot in the order
         * writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): Vip = Vip(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Vip?> = arrayOfNulls(size)
    }
}
