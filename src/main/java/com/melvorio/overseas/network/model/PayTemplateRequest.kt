/*
 * Holds five optional integer ids sent as a payment request, with names mapped by Gson. For
 * Parcelable, each field is written as a presence flag followed by its value only when it is
 * non-null. For example, cId=5 with bId=null writes 1, 5, 0, and then continues with toolId.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
 data class PayTemplateRequest(
    @SerializedName("cId")
    val cId: Int?,
    @SerializedName("bId")
    val bId: Int?,
    @SerializedName("toolId")
    val toolId: Int?,
    @SerializedName("isIap")
    val isIap: Int?,
    @SerializedName("collection_id")
    val collectionId: Int?,
) : Parcelable{
    companion object CREATOR : Parcelable.Creator<PayTemplateRequest> {
        override fun createFromParcel(parcel: Parcel): PayTemplateRequest {
            return PayTemplateRequest(parcel)
        }

        override fun newArray(size: Int): Array<PayTemplateRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each let reads the flag and reads the value only when the flag is non-zero. The field order
     * here must match the order of the write blocks below.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The separate flag keeps null distinct from zero, since a stored 0 is written as 1, 0.
        if(cId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(cId)
        }

        if(bId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(bId)
        }

        if(toolId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(toolId)
        }

        if(isIap == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(isIap)
        }

        // This is the last field, so a reader stops after this flag and any value that follows it.
        if(collectionId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(collectionId)
        }

    }

    /**
     * No special contents are reported for this object.
     */
    override fun describeContents(): Int {
        return 0
    }
}
