/*
 * Builds a report submission from a category id, bId and free-text content, sent as JSON under the
 * SerializedName keys and parceled as three strings.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
data class ReportRequest(
    @SerializedName("cateId")
    val cateId: String?,
    @SerializedName("bId")
    val bId: String?,
    @SerializedName("content")
    val content: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order cateId, bId, content must match the Parcel constructor; any of them may be
     * null, and Parcel records that itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cateId)
        dest.writeString(bId)
        dest.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportRequest> {
        override fun createFromParcel(parcel: Parcel): ReportRequest {
            return ReportRequest(parcel)
        }

        override fun newArray(size: Int): Array<ReportRequest?> {
            return arrayOfNulls(size)
        }
    }

}
