/*
 * Wraps a LotteryHome under the JSON key "data". It writes a presence flag and then the home's
 * fields, and Creator rebuilds the home through LotteryHome.CREATOR, which in turn reads the
 * nested prizes.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import annotations.Keep2
import com.google.gson.annotations.SerializedName

@Keep2
class LotteryHomeResponse(
    @SerializedName("data")
    val data: LotteryHome? = null,
) : BossBaseResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        // The home and all its prizes are written into this same parcel directly after the 1, and
        // the flags are passed through unchanged.
        data.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<LotteryHomeResponse> {
        override fun createFromParcel(parcel: Parcel): LotteryHomeResponse =
            LotteryHomeResponse(
                data = parcel.readInt().let { if (it == 0) null else LotteryHome.CREATOR.createFromParcel(parcel) },
            )

        override fun newArray(size: Int): Array<LotteryHomeResponse?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LotteryHomeResponse> = Creator()
    }
}
