/*
 * Wraps the single optional string from a response's data field, on top of BossBaseResponse, and
 * parcels it as one string entry.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
class RecordNonDownloadResponse(
    @SerializedName("data")
    val data: String?
) : BossBaseResponse(), Parcelable {
    /**
     * Reads the one string that writeToParcel writes; Parcel strings carry their own null marker,
     * so no separate presence flag is needed.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordNonDownloadResponse> {
        override fun createFromParcel(parcel: Parcel): RecordNonDownloadResponse {
            return RecordNonDownloadResponse(parcel)
        }

        override fun newArray(size: Int): Array<RecordNonDownloadResponse?> {
            return arrayOfNulls(size)
        }
    }


}
