/*
 * Models a server reply whose only payload is the nullable string `data`, which Gson fills from
 * the JSON key "data". The class also implements Parcelable, so it can be sent between Android
 * components: the single string is written to the parcel and read back by CREATOR.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
class RestoreAndReceiptResponse(@SerializedName("data") val data: String?) : BossBaseResponse() {
    /**
     * Only `data` goes into the parcel, and a null value is carried by writeString itself. Any
     * state held by BossBaseResponse is not written here, so it is not restored by
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestoreAndReceiptResponse> {
        override fun createFromParcel(parcel: Parcel): RestoreAndReceiptResponse {
            return RestoreAndReceiptResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<RestoreAndReceiptResponse?> {
            return arrayOfNulls(size)
        }
    }
}
