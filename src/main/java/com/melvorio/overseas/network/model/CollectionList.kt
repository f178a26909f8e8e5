/*
 * One collection row of api/daren/collectionList: id, creator child id, name, kind (moxing, which
 * picks the row layout), preview image URLs and the picture count.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import marker.Keep2

/**
 * Gson fills the fields from the JSON keys named in SerializedName, and the Parcelable members let
 * a row travel inside a Bundle or Intent. writeToParcel and CREATOR.createFromParcel must walk the
 * six fields in the same order and with the same widths, because a Parcel stores no field names
 * and each read simply takes the next value written.
 */
@Keep2
data class CollectionList(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("childrenId") val childrenId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("moxing") val moxing: String? = null,
    @SerializedName("images") val images: List<String>? = null,
    @SerializedName("count") val count: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id is written as a single 0, while id 7 is written as 1 and then 7;
        // createFromParcel reads that flag before it decides whether to read a value.
        id.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        childrenId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(name)
        dest.writeString(moxing)
        // A null list comes back as null from createStringArrayList.
        dest.writeStringList(images)
        count.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
    }

    companion object CREATOR : Parcelable.Creator<CollectionList> {
        override fun createFromParcel(parcel: Parcel): CollectionList = CollectionList(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<CollectionList?> = arrayOfNulls(size)
    }
}
