/*
 * Holds a list of GuessYouLike items and a hasPage flag, and parcels both with explicit null
 * markers. writeToParcel and the Parcel constructor must stay mirror images, because each nullable
 * field is a 0/1 presence int followed by its payload.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep2

@Keep2
class GuessYouLikeResponse(
    @SerializedName("data")
    val data: List<GuessYouLike>?,

    @SerializedName("hasPage")
    val hasPage: Boolean?,
    ) : BossBaseResponse() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For data, the method writes 0 if it is null; otherwise it writes 1, then the count, then
     * each item's own parcel form. An empty list writes 1 then 0, so it comes back empty, not
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            data.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // When hasPage is present it takes two ints, marker 1 and then 1 or 0 for the value; when
        // it is null it takes a single 0.
        if (hasPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasPage) 1 else 0)
        }
    }
    companion object CREATOR : Parcelable.Creator<GuessYouLikeResponse> {
        override fun createFromParcel(parcel: Parcel): GuessYouLikeResponse {
            return GuessYouLikeResponse(parcel)
        }
        override fun newArray(size: Int): Array<GuessYouLikeResponse?> {
            return arrayOfNulls(size)
        }
    }
    protected constructor(reader: Parcel) : this(
        data = if (reader.readInt() == 0) {
            null
        } else {
            // Each of the cnt items is rebuilt through GuessYouLike.CREATOR, which must consume
            // exactly what its writeToParcel produced.
            val cnt = reader.readInt()
            ArrayList<GuessYouLike>(cnt).apply {
                repeat(cnt) {
                    add(GuessYouLike.CREATOR.createFromParcel(reader))
                }
            }
        },
        hasPage = if (reader.readInt() == 0) {
            null
        } else {
            reader.readInt() != 0
        },
    )
}
