/*
 * Wraps a LotteryDraw under the JSON key "data". It is parcelled as one presence flag, followed by
 * the draw's own fields when the draw exists, and Creator reads those fields back through
 * LotteryDraw.CREATOR.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import annotations.Keep2
import com.google.gson.annotations.SerializedName

@Keep2
class LotteryDrawResponse(
    @SerializedName("data")
    val data: LotteryDraw? = null,
) : BossBaseResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
            // With no draw, only the 0 flag is written, so the reader consumes a single int and
            // builds a response whose data is null.
            return
        }
        dest.writeInt(1)
        data.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<LotteryDrawResponse> {
        override fun createFromParcel(parcel: Parcel): LotteryDrawResponse =
            LotteryDrawResponse(
                data = parcel.readInt().let { if (it == 0) null else LotteryDraw.CREATOR.createFromParcel(parcel) },
            )

        override fun newArray(size: Int): Array<LotteryDrawResponse?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LotteryDrawResponse> = Creator()
    }
}
