/*
 * Carries a response whose one payload is the "data" string, filled by Gson from JSON under a
 * BossBaseResponse subclass and parceled as a single nullable string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep2

@Keep2
class FollowResponse(
    @SerializedName("data")
    val data: String?,

    ) : BossBaseResponse() {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }
    companion object CREATOR : Parcelable.Creator<FollowResponse> {
        override fun createFromParcel(parcel: Parcel): FollowResponse {
            return FollowResponse(parcel)
        }
        override fun newArray(size: Int): Array<FollowResponse?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Reads back the one string that writeToParcel wrote; a written null comes back as null.
     */
    protected constructor(reader: Parcel) : this(
        data = reader.readString(),
    )
}
