/*
 * Carries a payment payload parsed from JSON by Gson, in which every field may be null and an
 * optional nested OrderInfo sits beside a flat set of string fields. It also implements Parcelable
 * so the payload can be passed between Android components. Writing and reading are kept in step by
 * position: writeToParcel emits a 0/1 presence flag and then OrderInfo, followed by the sixteen
 * strings in declaration order. The private Parcel constructor consumes exactly that sequence.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
data class PayTemplate(
    @SerializedName("orderInfo")
    val orderInfo: OrderInfo?,
    @SerializedName("byteAuthorization")
    val byteAuthorization: String?,

    @SerializedName("data")
    val data: String?,


    @SerializedName("appId")
    val appId: String?,
    @SerializedName("nonceStr")
    val nonceStr: String?,
    @SerializedName("package")
    val packageStr: String?,
    @SerializedName("paySign")
    val paySign: String?,
    @SerializedName("signType")
    val signType: String?,
    @SerializedName("timestamp")
    val timeStamp: String?,

    @SerializedName("order_no")
    val orderNo: String?,
    @SerializedName("ios_product_id")
    val iosProductId: String?,
    @SerializedName("and_product_id")
    val andProductId: String?,

    @SerializedName("appid")
    val appid: String?,
    @SerializedName("partnerid")
    val partnerid: String?,
    @SerializedName("prepayid")
    val prepayid: String?,
    @SerializedName("noncestr")
    val noncestr: String?,
    @SerializedName("sign")
    val sign: String?
):Parcelable{
    /**
     * Android locates this object by the name CREATOR, and createFromParcel simply delegates to
     * the private Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PayTemplate> {
        override fun createFromParcel(parcel: Parcel): PayTemplate {
            return PayTemplate(parcel)
        }

        override fun newArray(size: Int): Array<PayTemplate?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Arguments are evaluated left to right, so reads occur in writeToParcel's order. Adding a
     * field means inserting it at the same position in both places, or every later value shifts.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let {  if (it == 0)  null else OrderInfo.CREATOR.createFromParcel(parcel)},
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
       // The flag is 0 for a null OrderInfo and 1 when an OrderInfo follows. For example, a null
       // orderInfo writes only 0, and byteAuthorization comes right after it.
       if(orderInfo == null) {
           parcel.writeInt(0)
       }else{
           parcel.writeInt(1)
           orderInfo.writeToParcel(parcel,flags)
       }
        // All of these are String?, so swapping two writes would still compile but would silently
        // swap the values on read.
        parcel.writeString(byteAuthorization)
        parcel.writeString(data)
        parcel.writeString(appId)
        parcel.writeString(nonceStr)
        parcel.writeString(packageStr)
        parcel.writeString(paySign)
        parcel.writeString(signType)
        parcel.writeString(timeStamp)
        parcel.writeString(orderNo)
        parcel.writeString(iosProductId)
        parcel.writeString(andProductId)
        parcel.writeString(appid)
        parcel.writeString(partnerid)
        parcel.writeString(prepayid)
        parcel.writeString(noncestr)
        parcel.writeString(sign)
    }

    /**
     * No special contents are reported for this object.
     */
    override fun describeContents(): Int {
        return 0
    }
}
