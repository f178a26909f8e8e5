/*
 * Order holds one purchase record, which Gson fills from the JSON keys given in SerializedName. It
 * is also Parcelable, so it can be passed between Android components. The writeToParcel method and
 * the Parcel constructor must visit the fields in the same order. Each nullable Int is stored as a
 * 0 or 1 presence flag, and the value follows only when the flag is 1. Nullable Strings need no
 * flag because Parcel encodes null strings itself. The framework calls CREATOR to rebuild single
 * instances and arrays.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
data class Order(
    /**
     * 订单号
     */
    @SerializedName("orderSn")
    val orderSn: String?,

    /**
     * 商品类型
     */
    @SerializedName("type")
    val type: Int,

    /**
     * 商品ID
     */
    @SerializedName("bId")
    val bId: Int?,

    /**
     * 商品名称
     */
    @SerializedName("name")
    val name: String?,

    /**
     * 商品金额
     */
    @SerializedName("money")
    val money: String?,

    /**
     * 原价
     */
    @SerializedName("originalMoney")
    val originalMoney: String?,

    /**
     * IAP 商品价格
     */
    @SerializedName("iapMoney")
    val iapMoney: String?,

    /**
     * 支付时间
     */
    @SerializedName("payTime")
    val payTime: Int?
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel wrote them. A flag of 0 yields null and
     * reads no value, so changing the order on either side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderSn)
        parcel.writeInt(type)
        // For example, bId = 7 writes 1 and then 7, while a null bId writes only 0.
        if (bId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bId)
        }
        parcel.writeString(name)
        parcel.writeString(money)
        parcel.writeString(originalMoney)
        parcel.writeString(iapMoney)
        // payTime follows the same flag rule and is written last, so the constructor must read it
        // last.
        if (payTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            return Order(parcel)
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }
}
