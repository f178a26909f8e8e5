/*
 * Holds a nullable "data" string and a nullable hasPage flag from JSON in a BossBaseResponse
 * subclass. It writes them to a Parcel as a string followed by a presence-marked boolean, and
 * reads them back in the same order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep2

@Keep2
class LogOutResponse(
    @SerializedName("data")
    val data: String?,

    @SerializedName("hasPage")
    val hasPage: Boolean?

    ) : BossBaseResponse() {
    override fun describeContents(): Int {
        return 0
    }
    /**
     * A null hasPage writes 0, true writes 1 then 1, and false writes 1 then 0, so all three
     * states survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
        if (hasPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasPage) 1 else 0)
        }
    }
    companion object CREATOR : Parcelable.Creator<LogOutResponse> {
        override fun createFromParcel(parcel: Parcel): LogOutResponse {
            return LogOutResponse(parcel)
        }

        override fun newArray(size: Int): Array<LogOutResponse?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * Reads data first, then the marker; a second int is read only when the marker is nonzero, and
     * any nonzero second int means true.
     */
    protected constructor(reader: Parcel) : this(
        data = reader.readString(),
        hasPage = if (reader.readInt() == 0) {
            null
        } else {
            reader.readInt() != 0
        },
    )
}
