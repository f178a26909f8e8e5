/*
 * A creator (daren) as api/daren/darenInfo returns it: ids, name, avatar, description, share code
 * (kouling), what the code points at (target, moxing, collectionId), follow flag (1 = followed),
 * sort order and counts. Nullable numbers are parcelled behind a presence int.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import markers.Keep2

/**
 * Gson fills the properties from the JSON keys in SerializedName, including total_picture and
 * total_collection under camel-case names, and the Parcelable members let a creator travel inside
 * a Bundle, as CreatorWorkFragment reads it under darenInfo. writeToParcel and createFromParcel
 * must keep the same field order, because a Parcel holds no names and each read just takes the
 * next slot written.
 */
@Keep2
data class DarenInfo(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("cId") val cId: Int? = null,
    @SerializedName("childrenId") val childrenId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("kouling") val kouling: String? = null,
    @SerializedName("target") val target: String? = null,
    @SerializedName("moxing") val moxing: String? = null,
    @SerializedName("collectionId") val collectionId: Int? = null,
    @SerializedName("isFollow") var isFollow: Int? = null,
    @SerializedName("sortClient") val sortClient: Int? = null,
    @SerializedName("total_picture") val totalPicture: Int? = null,
    @SerializedName("total_collection") val totalCollection: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The three ids come first, then the six strings, then the five counts, and createFromParcel
     * repeats exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null value writes one 0, while cId 3 writes 1 and then 3, so the reader checks the
        // flag before it reads any value.
        id.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        cId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        childrenId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeString(description)
        dest.writeString(kouling)
        dest.writeString(target)
        dest.writeString(moxing)
        collectionId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        // isFollow is the only var property, so the copy receives whatever value it holds when
        // this runs, which may differ from the value first parsed.
        isFollow.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        sortClient.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        totalPicture.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        totalCollection.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
    }

    /**
     * It is named CREATOR so the class exposes the static field of that name that the Parcel code
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<DarenInfo> {
        override fun createFromParcel(parcel: Parcel): DarenInfo = DarenInfo(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<DarenInfo?> = arrayOfNulls(size)
    }
}
