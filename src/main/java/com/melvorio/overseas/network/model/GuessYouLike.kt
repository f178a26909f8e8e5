/*
 * One cell of the home feed and the rankings (api/home/guessYouLike, api/home/rank): the picture
 * id, its kind (moxing) and URLs. toDetailPreview turns it into the BzRecommend the detail pages
 * open with, so wallpapers can open without another request.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

/**
 * Gson fills the nine properties from the JSON keys in SerializedName, and the Parcelable members
 * carry a cell through Bundles. writeToParcel and createFromParcel share one order, which is id,
 * six strings, cId and then childrenId, and the two must change together.
 */
@Keep2
data class GuessYouLike(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("moxing") val moxing: String? = null,
    @SerializedName("thumb") val thumb: String? = null,
    @SerializedName("images") val images: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("kouling") val kouling: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("cId") val cId: Int? = null,
    @SerializedName("childrenId") val childrenId: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id writes 0 alone, while id 40 writes 1 and then 40.
        id.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(moxing)
        dest.writeString(thumb)
        dest.writeString(images)
        dest.writeString(name)
        dest.writeString(kouling)
        dest.writeString(avatar)
        cId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        childrenId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
    }

    companion object CREATOR : Parcelable.Creator<GuessYouLike> {
        /**
         * Each Int argument reads its presence flag before any value, so the reads line up with
         * the one-or-two-slot layout written above.
         */
        override fun createFromParcel(parcel: Parcel): GuessYouLike = GuessYouLike(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        /**
         * Returns an array of the requested size whose slots are all null.
         */
        override fun newArray(size: Int): Array<GuessYouLike?> = arrayOfNulls(size)
    }

    /**
     * Copies the nine fields by name into a BzRecommend, and every BzRecommend parameter not named
     * here takes its own default; images stays the single String that this class holds.
     */
    fun toDetailPreview(): BzRecommend = BzRecommend(
        id = id, moxing = moxing, kouling = kouling, cId = cId, childrenId = childrenId,
        name = name, avatar = avatar, images = images, thumb = thumb
    )
}
