/*
 * Holds a nullable list of BzRecommend items and a nullable hasPage flag, which Gson reads from
 * data and hasPage. Both are flattened into a Parcel with presence markers so that either field
 * can be null.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
class FavoriteListResponse(
    @SerializedName("data") val data: List<BzRecommend>?,
    @SerializedName("hasPage") val hasPage: Boolean?
) : BossBaseResponse() {

    /**
     * The layout is a 0/1 flag for data, then, if data is present, its size and each item's own
     * parcel form. Next comes a 0/1 flag for hasPage and, if present, 1 for true or 0 for false.
     * For example, two items with hasPage = false give 1, 2, item, item, 1, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null)
            parcel.writeInt(0)
        else
            parcel.writeInt(1).run {
                parcel.writeInt(data.size).run {
                    data.forEach { it.writeToParcel(parcel, flags) }
                }
            }
        if (hasPage == null)
            parcel.writeInt(0)
        else
            parcel.writeInt(1).run {
                parcel.writeInt(if (hasPage) 1 else 0)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FavoriteListResponse> {
        override fun createFromParcel(parcel: Parcel): FavoriteListResponse {
            // A zero flag yields null for data. A non-zero flag reads the count, then that many
            // items through BzRecommend.CREATOR, so an empty list comes back empty rather than
            // null.
            return FavoriteListResponse(
                    parcel.readInt().takeIf { it != 0 }?.run {
                        mutableListOf<BzRecommend>().apply {
                            repeat(parcel.readInt()) { add(BzRecommend.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    parcel.readInt().run { if (this == 0) null else parcel.readInt() != 0 })
        }

        override fun newArray(size: Int): Array<FavoriteListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
