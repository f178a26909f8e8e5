/*
 * Describes one followed author as returned in JSON: id, name, avatar, category ids, counts of
 * pictures, favorites, likes and follows, a picture list and a follow flag. Gson fills it by the
 * SerializedName keys, and writeToParcel and createFromParcel move it between Android components.
 * Each nullable Int goes out as a marker, 0 for null or 1 for present, followed by the value only
 * when present, while strings and the list are written directly. The reader consumes the same
 * items in the same order, so any field added or moved must change both sides.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
data class FollowData(
    /** 作者ID  */
    @SerializedName("id")
    val id: Int?,
    /** 作者名称  */
    @SerializedName("name")
    val name: String?,
    /** 作者头像  */
    @SerializedName("avatar")
    val avatar: String?,
    /** 分类ID  */
    @SerializedName("cId")
    val cId: Int?,
    /** 子分类ID  */
    @SerializedName("childrenId")
    val childrenId: Int?,
    /** 图片总数  */
    @SerializedName("total_picture")
    val totalPicture: Int?,
    /** 收藏总数  */
    @SerializedName("total_favorite")
    val totalFavorite: Int?,
    /** 总点赞数  */
    @SerializedName("total_like")
    val totalLike: Int?,
    /**  总关注数 */
    @SerializedName("total_follow")
    val totalFollow: Int?,
    /** 口令  */
    @SerializedName("kouling")
    val kouling: String?,
    @SerializedName("size")
    val size: String?,
    /** 作者个人作品图片  */
    @SerializedName("picture")
    val picture: List<String>?,
    /** 是否已关注  */
    @SerializedName("is_follow")
    var isFollow: Int?
) : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: an id of 42 writes 1 then 42, while a null id writes only 0, so the reader must
        // check the marker before reading a value.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(avatar)
        if (cId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cId)
        }
        if (childrenId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(childrenId)
        }
        if (totalPicture == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalPicture)
        }
        if (totalFavorite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalFavorite)
        }
        if (totalLike == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalLike)
        }
        if (totalFollow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalFollow)
        }
        parcel.writeString(kouling)
        parcel.writeString(size)
        parcel.writeStringList(picture)
        // isFollow is a var, so Kotlin cannot smart-cast it after the null check, and the value is
        // read with !! instead.
        if (isFollow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isFollow!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<FollowData> {
        /**
         * Arguments are evaluated left to right, so the reads follow the write order; a marker of
         * 0 yields null and skips the value read.
         */
        override fun createFromParcel(parcel: Parcel) = FollowData(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<FollowData>(size)
    }
}
