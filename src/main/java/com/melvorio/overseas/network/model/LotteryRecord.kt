/*
 * Holds one prize-draw record that Gson fills from the JSON keys named in @SerializedName, and
 * lets it be copied through an Android Parcel. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order. Each nullable number is written as an Int flag, 0 for
 * null or 1 for present, followed by the value only when present. Strings go in directly, because
 * Parcel encodes a null string itself. Other models call CREATOR.createFromParcel to read records
 * nested in their own parcels.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
data class LotteryRecord(
    /**
     * 唯一id
     */
    @SerializedName("id")
    val id: Int? = null,
    /**
     * 奖品ID
     */
    @SerializedName("prize_id")
    val prizeId: Int? = null,
    /**
     * 奖品名称
     */
    @SerializedName("prize_name")
    val prizeName: String? = null,
    /**
     * 奖品图片路径
     */
    @SerializedName("prize_icon")
    val prizeIcon: String? = null,
    /**
     * 发放状态
     */
    @SerializedName("delivery_status")
    val deliveryStatus: Int? = null,
    /**
     * 发送的消息
     */
    @SerializedName("delivery_message")
    val deliveryMessage: String? = null,
    /**
     * 中奖时间
     */
    @SerializedName("created_at")
    val createdAt: Long? = null,
) : Parcelable {
    /**
     * A flag of 0 yields null and reads no value. For example, a record with a null id reads 0 and
     * goes straight on to prizeId's flag.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readLong() }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (prizeId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(prizeId)
        }
        parcel.writeString(prizeName)
        parcel.writeString(prizeIcon)
        if (deliveryStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(deliveryStatus)
        }
        parcel.writeString(deliveryMessage)
        // createdAt is a Long, so it is written with writeLong and must be read back with
        // readLong, or every later read would be misaligned.
        if (createdAt == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(createdAt)
        }
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LotteryRecord> {
        override fun createFromParcel(parcel: Parcel): LotteryRecord {
            return LotteryRecord(parcel)
        }

        override fun newArray(size: Int): Array<LotteryRecord?> {
            return arrayOfNulls(size)
        }
    }
}
