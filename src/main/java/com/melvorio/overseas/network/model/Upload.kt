/*
 * Holds an uploaded item's url, thumb, width, height and name, which Gson fills from the JSON keys
 * named in SerializedName. It also flattens to a Parcel and back in a fixed field order. The
 * strings are written as they are, but each nullable Int is preceded by a presence flag.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
data class Upload(
        @SerializedName(value = "url") val url: String?,
        @SerializedName(value = "thumb") val thumb: String?,
        @SerializedName(value = "width") val width: Int?,
        @SerializedName(value = "height") val height: Int?,
        @SerializedName(value = "name") val name: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Upload> {
        override fun createFromParcel(parcel: Parcel): Upload {
            // The reads must follow the exact order of the writes in writeToParcel, because
            // reordering either side shifts every later field.
            return Upload(parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Upload?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(thumb)
        // A flag of 0 means null and no value follows, while 1 means the next int is the value, so
        // a width of 640 is written as 1 then 640.
        if (width == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        if (height == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        parcel.writeString(name)
    }
}
