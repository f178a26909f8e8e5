/*
 * Response envelope that carries a LotteryRecords payload under the JSON key "data" and extends
 * BossBaseResponse. In parcel form it is one presence flag, followed by the nested LotteryRecords
 * only when data is non-null.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
class LotteryRecordsResponse(
    @SerializedName("data")
    val data: LotteryRecords? = null,
) : BossBaseResponse(),Parcelable{
    /**
     * The nested payload is read by LotteryRecords.createFromParcel, which reads exactly what its
     * own writeToParcel wrote.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if(it == 0)null else LotteryRecords.createFromParcel(parcel) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(data == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LotteryRecordsResponse> {
        override fun createFromParcel(parcel: Parcel): LotteryRecordsResponse {
            return LotteryRecordsResponse(parcel)
        }

        override fun newArray(size: Int): Array<LotteryRecordsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
