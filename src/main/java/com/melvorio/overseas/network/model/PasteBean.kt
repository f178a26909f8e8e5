/*
 * Holds the pasted-content fields decoded by Gson and carries them through a Parcel. writeToParcel
 * writes the fields in declaration order. Strings go straight through writeString, which accepts
 * null itself, while each Int? becomes a 0 flag for null or a 1 flag followed by the value.
 * Creator.createFromParcel reads in the same order, so adding, removing or reordering a field
 * means changing both sides together.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
data class PasteBean(
    @SerializedName("kouling")
    val kouling: String?,
    @SerializedName("cId")
    val cId: Int?,
    @SerializedName("childrenId")
    val childrenId: Int?,
    @SerializedName("target")
    val target: String?,
    @SerializedName("catId")
    val catId: Int?,
    @SerializedName("moxing")
    val moxing: String?,
    @SerializedName("collection_id")
    val collectionId: Int?,
    @SerializedName("bId")
    val bId: Int?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kouling)
        // For example, cId = 5 writes 1 then 5, while cId = null writes only 0, so the record
        // length depends on how many fields are null.
        if (cId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cId)
        }
        if (childrenId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(childrenId)
        }
        dest.writeString(target)
        if (catId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(catId)
        }
        dest.writeString(moxing)
        if (collectionId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(collectionId)
        }
        if (bId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(bId)
        }
    }

    class Creator : Parcelable.Creator<PasteBean> {
        override fun createFromParcel(parcel: Parcel): PasteBean {
            // Kotlin evaluates arguments left to right, so each flag read is immediately followed
            // by its value read, matching the write order.
            return PasteBean(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PasteBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasteBean> = Creator()
    }
}
