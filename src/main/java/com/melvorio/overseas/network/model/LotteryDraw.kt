/*
 * Holds one lottery draw result as Gson fills it from JSON keys such as "win" and "prize_id", and
 * passes it between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order (isWin, prizeId, then the three strings), and Creator.createFromParcel must read them back
 * in that same order. CREATOR is the entry point other parcel code uses.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import annotations.Keep2
import com.google.gson.annotations.SerializedName

@Keep2
data class LotteryDraw(
    @SerializedName("win")
    val isWin: Boolean? = null,
    @SerializedName("prize_id")
    val prizeId: Int? = null,
    @SerializedName("prize_name")
    val prizeName: String? = null,
    @SerializedName("prize_icon")
    val prizeIcon: String? = null,
    @SerializedName("delivery_message")
    val deliveryMessage: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag
        if (isWin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After the presence flag, a Boolean is written as 1 or 0, so a false isWin becomes 1
            // then 0 and reads back as false rather than null.
            dest.writeInt(if (isWin) 1 else 0)
        }
        if (prizeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(prizeId)
        }
        dest.writeString(prizeName)
        dest.writeString(prizeIcon)
        dest.writeString(deliveryMessage)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<LotteryDraw> {
        /**
         * Kotlin evaluates named arguments in the order they are written, so each let reads its
         * flag and then its value in sequence. Reordering the arguments would misalign every later
         * read.
         */
        override fun createFromParcel(parcel: Parcel): LotteryDraw =
            LotteryDraw(
                isWin = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                prizeId = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                prizeName = parcel.readString(),
                prizeIcon = parcel.readString(),
                deliveryMessage = parcel.readString(),
            )

        override fun newArray(size: Int): Array<LotteryDraw?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LotteryDraw> = Creator()
    }
}
