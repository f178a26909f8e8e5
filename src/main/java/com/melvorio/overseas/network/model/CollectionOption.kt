/*
 * Holds one option entry that Gson builds from the JSON keys named in @SerializedName, and lets
 * Android pass it between components in a Parcel. writeToParcel and Creator.createFromParcel must
 * agree field for field. Each nullable Int is written as a 0/1 presence flag, followed by the
 * value only when it is present. Strings go through writeString and readString, which record null
 * themselves. The companion CREATOR is what Android's Parcelable machinery and the response
 * classes use to rebuild entries.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import markers.Keep2

@Keep2
data class CollectionOption(
    @SerializedName("id") val id: Int?,
    @SerializedName("isTop") val isTop: Int?,
    @SerializedName("cId") val cId: Int?,
    @SerializedName("childrenId") val childrenId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("catId") val catId: Int?,
    @SerializedName("pay_type") val payType: Int?,
    @SerializedName("column_no") val columnNo: Int?,
    @SerializedName("multi_price") val multiPrice: String?,
    @SerializedName("catName") val catName: String?,
    @SerializedName("moxing") val moxing: String?,
    @SerializedName("coverImage") val coverImage: String?,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag comes first, so id = 7 writes 1 then 7, while id = null writes only 0. A reader
        // that sees 0 must not read a value.
        if (id == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(id) }
        if (isTop == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(isTop) }
        if (cId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(cId) }
        if (childrenId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(childrenId) }
        dest.writeString(name)
        if (catId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(catId) }
        if (payType == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(payType) }
        if (columnNo == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(columnNo) }
        dest.writeString(multiPrice)
        dest.writeString(catName)
        dest.writeString(moxing)
        dest.writeString(coverImage)
    }

    class Creator : Parcelable.Creator<CollectionOption> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. Changing or adding a field
         * on only one side shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): CollectionOption = CollectionOption(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )
        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<CollectionOption?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CollectionOption> = Creator()
    }
}
