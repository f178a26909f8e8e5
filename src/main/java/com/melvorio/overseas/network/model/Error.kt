/*
 * Models an error as a nullable code and message, both strings, which Gson maps from keys of the
 * same names; the pair is carried through a Parcel. Inside this package, the name Error refers to
 * this class rather than kotlin.Error.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class Error(
    @SerializedName("code") val code: String?,
    @SerializedName("message") val message: String?
) : Parcelable {

    /**
     * Writes code before message, and createFromParcel reads them back in that order. Null strings
     * round-trip as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Error> {
        override fun createFromParcel(parcel: Parcel): Error {
            return Error(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Error?> {
            return arrayOfNulls(size)
        }
    }
}
