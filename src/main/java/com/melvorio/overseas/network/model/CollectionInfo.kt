/*
 * A creator's collection from api/daren/collectionInfo: ids, name, how it is paid for (payType 2 =
 * whole-collection download), whether it is paid (isPay 1), its Play product id and price string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import marker.Keep2

/**
 * Immutable data class. Every property is nullable with a null default, so calling it with no
 * arguments gives an all-null instance.
 */
@Keep2
data class CollectionInfo(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("cId") val cId: Int? = null,
    @SerializedName("childrenId") val childrenId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("payType") val payType: Int? = null,
    @SerializedName("isPay") val isPay: Int? = null,
    @SerializedName("andProductId") val andProductId: String? = null,
    @SerializedName("multiPrice") val multiPrice: String? = null
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * The order is three nullable Ints, name, two nullable Ints, then two strings, and
     * createFromParcel must read it the same way. For example, id = 5, cId = null, childrenId = 2
     * writes 1, 5, 0, 1, 2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        cId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        childrenId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(name)
        payType.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        isPay.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(andProductId)
        dest.writeString(multiPrice)
    }

    companion object CREATOR : Parcelable.Creator<CollectionInfo> {
        /**
         * Reads in the write order. Arguments are evaluated left to right, so each flag read comes
         * right before its value read, and a zero flag skips the value.
         */
        override fun createFromParcel(parcel: Parcel): CollectionInfo = CollectionInfo(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Array form required by Parcelable.Creator, filled with nulls.
         */
        override fun newArray(size: Int): Array<CollectionInfo?> = arrayOfNulls(size)
    }
}
