/*
 * One picture (wallpaper, avatar, background, emoticon ...) as the detail, recommend and list
 * endpoints return it: ids, moxing (kind), creator code and name, image/thumb URLs, an optional
 * image list and live photo, favourite/like flags (1 = set), favourite count, price and Play product id. Nullable
 * numbers are parcelled behind a presence int; CREATOR reads the same order back.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

/**
 * Data class, so equals, hashCode and copy cover all 19 properties. isFavorite and isLike are var,
 * so they can be changed on an existing instance after it is parsed.
 */
@Keep2
data class BzRecommend(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("moxing") val moxing: String? = null,
    @SerializedName("kouling") val kouling: String? = null,
    @SerializedName("cId") val cId: Int? = null,
    @SerializedName("childrenId") val childrenId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("images") val images: String? = null,
    @SerializedName("thumb") val thumb: String? = null,
    @SerializedName("imageList") val imageList: List<String>? = null,
    @SerializedName("livePhoto") val livePhoto: LivePhoto? = null,
    @SerializedName("isDownloadLivePhoto") val isDownloadLivePhoto: Boolean = false,
    @SerializedName("isFavorite") var isFavorite: Int? = null,
    @SerializedName("isLike") var isLike: Int? = null,
    @SerializedName("isTop") val isTop: Int? = null,
    @SerializedName("favorite") val favorite: Int? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("andProductId") val andProductId: String? = null,
    @SerializedName("total") val total: Int? = null
) : Parcelable {
    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order must match the argument order in createFromParcel exactly. Each nullable Int
     * becomes a presence int, followed by the value only when the presence int is 1. For example,
     * id = null writes just 0, while id = 42 writes 1 then 42. Strings need no flag because
     * writeString stores null itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(moxing)
        dest.writeString(kouling)
        cId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        childrenId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeString(images)
        dest.writeString(thumb)
        // writeStringList records a null list as length -1, and createStringArrayList turns that
        // back into null, so this field needs no presence int.
        dest.writeStringList(imageList)
        // The nested LivePhoto writes its own fields after the flag and is read back through
        // LivePhoto.CREATOR, so its own write and read must also stay in step.
        livePhoto.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); it.writeToParcel(dest, flags) } }
        // The Boolean is stored as 1 or 0 and read back as readInt() != 0.
        dest.writeInt(if (isDownloadLivePhoto) 1 else 0)
        isFavorite.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        isLike.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        isTop.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        favorite.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(price)
        dest.writeString(andProductId)
        // total is the last field. A new field must be added at the same position here and in
        // createFromParcel.
        total.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
    }

    companion object CREATOR : Parcelable.Creator<BzRecommend> {
        /**
         * Arguments are positional in constructor order and Kotlin evaluates them left to right,
         * so each presence int is read right before its value. Reordering the constructor
         * parameters needs the same reorder here.
         */
        override fun createFromParcel(parcel: Parcel): BzRecommend = BzRecommend(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else LivePhoto.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        /**
         * Array form required by Parcelable.Creator; every slot starts as null.
         */
        override fun newArray(size: Int): Array<BzRecommend?> = arrayOfNulls(size)
    }
}
