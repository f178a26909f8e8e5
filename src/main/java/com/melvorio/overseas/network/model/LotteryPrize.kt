/*
 * Describes one lottery prize: its id, name, icon, prize type, and a probability kept as the
 * server's string, all mapped from JSON by Gson. Fields are parcelled in declaration order, with
 * ints behind presence flags and strings written directly. LotteryHome writes and reads lists of
 * these back to back, so any layout change here shifts every following element.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import annotations.Keep2
import com.google.gson.annotations.SerializedName

@Keep2
data class LotteryPrize(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("prize_type")
    val prizeType: Int? = null,
    @SerializedName("probability_percent")
    val probabilityPercent: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(name)
        dest.writeString(icon)
        if (prizeType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(prizeType)
        }
        dest.writeString(probabilityPercent)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<LotteryPrize> {
        override fun createFromParcel(parcel: Parcel): LotteryPrize =
            LotteryPrize(
                id = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                name = parcel.readString(),
                icon = parcel.readString(),
                prizeType = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                probabilityPercent = parcel.readString(),
            )

        override fun newArray(size: Int): Array<LotteryPrize?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LotteryPrize> = Creator()
    }
}
