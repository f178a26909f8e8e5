/*
 * Holds the result of a picture checkout as Gson reads it from the JSON keys in each
 * SerializedName, and passes it between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel must visit the fields in the same order: action, message, canAdTimes, then
 * config. Each nullable Int and the nested config gets a leading presence int, 0 for null and 1
 * for present, while message uses the Parcel's own string encoding.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep

@Keep
data class PictureCheckOut(
    @SerializedName("action") val action: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("can_ad_times") val canAdTimes: Int?,
    @SerializedName("config") val config: PictureConfig?
) : Parcelable {
    /**
     * Every nullable read checks a flag first, so an action of 5 arrives as the ints 1, 5 and a
     * null action as a single 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else PictureConfig.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(action)
        }
        parcel.writeString(message)
        if (canAdTimes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(canAdTimes)
        }
        if (config == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The config's own ints are written inline, right after the flag, which is where the
            // constructor hands the parcel to PictureConfig.
            config.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PictureCheckOut> {
        override fun createFromParcel(parcel: Parcel): PictureCheckOut =
            PictureCheckOut(parcel)

        override fun newArray(size: Int): Array<PictureCheckOut?> = arrayOfNulls(size)
    }
}
