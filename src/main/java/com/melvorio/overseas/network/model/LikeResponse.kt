/*
 * Models a response that carries a single nullable "data" string. Gson fills it, the class extends
 * BossBaseResponse, and it is parceled as that one string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep2

@Keep2
class LikeResponse(
    @SerializedName("data")
    val data: String?,

    ) : BossBaseResponse() {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }
    companion object CREATOR : Parcelable.Creator<LikeResponse> {
        override fun createFromParcel(parcel: Parcel): LikeResponse {
            return LikeResponse(parcel)
        }
        override fun newArray(size: Int): Array<LikeResponse?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Reads back only the string that writeToParcel wrote, so a null payload is restored as null.
     */
    protected constructor(reader: Parcel) : this(
        data = reader.readString(),
    )
}
