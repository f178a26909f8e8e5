/*
 * The signed-in user's profile from api/sign/profile: id, name, avatar, guest and VIP state, level
 * and its dates (epoch seconds). Each nullable number or Boolean is parcelled as a presence int
 * and then its value; strings are written directly. CREATOR reads in the same order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

/**
 * Gson fills the properties from the JSON keys in SerializedName, and the Parcelable members let a
 * Profile travel inside a Bundle or Intent. The write side and the read side are a matched pair
 * over thirteen fields, and Kotlin evaluates the constructor arguments left to right, so each read
 * in createFromParcel takes the slot written in the same position.
 */
@Keep2
data class Profile(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("username") val username: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("isVip") val isVip: Boolean? = null,
    @SerializedName("isGuest") val isGuest: Boolean? = null,
    @SerializedName("cId") val cId: Int? = null,
    @SerializedName("canTrail") val canTrail: Boolean? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("levelName") val levelName: String? = null,
    @SerializedName("levelIcon") val levelIcon: String? = null,
    @SerializedName("regTime") val regTime: Long? = null,
    @SerializedName("expireTime") val expireTime: Long? = null,
    @SerializedName("isAutoRenew") val isAutoRenew: Boolean? = null
) : Parcelable {
    /**
     * Returns 0, so no special object such as a file descriptor is marked in the contents.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(username)
        dest.writeString(avatar)
        // A true isVip writes 1 then 1, a false one writes 1 then 0, and a null one writes 0
        // alone; the reader maps any nonzero value to true.
        isVip.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        isGuest.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        cId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        canTrail.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        level.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(levelName)
        dest.writeString(levelIcon)
        // regTime and expireTime are Longs, so they use writeLong here and readLong on the reading
        // side; an int read in their place would shift every field after them.
        regTime.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(it) } }
        expireTime.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(it) } }
        isAutoRenew.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
    }

    /**
     * It is named CREATOR so that the static field the Parcel code looks up by that name exists.
     */
    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile = Profile(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
    }
}
