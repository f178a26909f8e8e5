/*
 * Wraps an optional PayTemplate as the response's data field. It is parceled as a 0/1 presence
 * flag followed by the nested PayTemplate.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
class PayTemplateResponse(
    @SerializedName("data")
    val data: PayTemplate?,
) : BossBaseResponse(){
    companion object CREATOR : Parcelable.Creator<PayTemplateResponse> {
        override fun createFromParcel(parcel: Parcel): PayTemplateResponse {
            return PayTemplateResponse(parcel)
        }

        override fun newArray(size: Int): Array<PayTemplateResponse?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if(it == 0) null else PayTemplate.createFromParcel(parcel) },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) { parcel.writeInt(0) }else{
            parcel.writeInt(1)
            data.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
