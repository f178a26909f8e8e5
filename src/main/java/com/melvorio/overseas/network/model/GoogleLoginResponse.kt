/*
 * Wraps a response whose only payload is the "data" string: Gson parses it, and it is parceled as
 * one nullable string in a subclass of BossBaseResponse.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep2

@Keep2
class GoogleLoginResponse(
    @SerializedName("data")
    val data: String?,

    ) : BossBaseResponse() {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }
    companion object CREATOR : Parcelable.Creator<GoogleLoginResponse> {
        override fun createFromParcel(parcel: Parcel): GoogleLoginResponse {
            return GoogleLoginResponse(parcel)
        }
        override fun newArray(size: Int): Array<GoogleLoginResponse?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Rebuilds the instance by reading the single string writeToParcel wrote; a null string
     * round-trips as null.
     */
    protected constructor(reader: Parcel) : this(
        data = reader.readString(),
    )
}
