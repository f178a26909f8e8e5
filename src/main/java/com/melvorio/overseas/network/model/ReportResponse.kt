/*
 * Holds the optional string data of a report response, on top of BossBaseResponse, and parcels it
 * as a single string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
class ReportResponse(
    @SerializedName("data")
    val data: String?
) : BossBaseResponse(), Parcelable {
    /**
     * Mirrors the single writeString in writeToParcel, so a null data round-trips as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportResponse> {
        override fun createFromParcel(parcel: Parcel): ReportResponse {
            return ReportResponse(parcel)
        }

        override fun newArray(size: Int): Array<ReportResponse?> {
            return arrayOfNulls(size)
        }
    }


}
