/*
 * Describes the lottery home state: whether it is enabled, its rule text, the remaining draws,
 * whether a draw is allowed, and the prize list, all mapped from JSON by Gson. It is parcelled in
 * the order enabled, ruleText, remainingDrawCount, canDraw, prizes, and Creator reads that same
 * order back. Each prize is written and read by LotteryPrize's own methods, so both files must
 * stay in step.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import annotations.Keep2
import com.google.gson.annotations.SerializedName

@Keep2
data class LotteryHome(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("rule_text")
    val ruleText: String? = null,
    @SerializedName("remaining_draw_count")
    val remainingDrawCount: Int? = null,
    @SerializedName("can_draw")
    val canDraw: Boolean? = null,
    @SerializedName("prizes")
    val prizes: List<LotteryPrize>? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag
        if (enabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enabled) 1 else 0)
        }
        // Strings need no flag, because writeString and readString carry null themselves.
        dest.writeString(ruleText)
        if (remainingDrawCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(remainingDrawCount)
        }
        if (canDraw == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canDraw) 1 else 0)
        }
        if (prizes == null) {
            dest.writeInt(0)
            // Because prizes is the last field, returning right after the 0 flag leaves nothing
            // unread.
            return
        }
        dest.writeInt(1)
        // A list is written as flag 1, then the count, then each prize's fields back to back. For
        // example, two prizes give 1, 2, prize one, prize two, and an empty list gives 1, 0.
        dest.writeInt(prizes.size)
        for (prize in prizes) {
            prize.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<LotteryHome> {
        override fun createFromParcel(parcel: Parcel): LotteryHome =
            LotteryHome(
                enabled = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                ruleText = parcel.readString(),
                remainingDrawCount = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                canDraw = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                prizes = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // The count read sets the capacity, and repeat performs exactly that many
                    // nested reads. A count of 0 therefore reads back as an empty list, not as
                    // null.
                    ArrayList<LotteryPrize>(size).apply {
                        repeat(size) {
                            add(LotteryPrize.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
            )

        override fun newArray(size: Int): Array<LotteryHome?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LotteryHome> = Creator()
    }
}
