/*
 * Describes one report category with id, name and describe strings, filled from JSON by the
 * SerializedName keys and parceled as three strings in field order.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
data class ReportCate(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("describe")
    val describe: String?
) : Parcelable {
    /**
     * The read order id, name, describe must match writeToParcel; because all three are strings,
     * swapping two lines would silently swap their values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(describe)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportCate> {
        override fun createFromParcel(parcel: Parcel): ReportCate {
            return ReportCate(parcel)
        }

        override fun newArray(size: Int): Array<ReportCate?> {
            return arrayOfNulls(size)
        }
    }

}
