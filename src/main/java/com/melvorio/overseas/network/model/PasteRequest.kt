/*
 * Request body with a single text field, serialized by Gson and parcelled as one nullable string.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
data class PasteRequest(
    @SerializedName("text")
    val text: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    class Creator : Parcelable.Creator<PasteRequest> {
        /**
         * Reads back the single string written by writeToParcel; a null text comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): PasteRequest = PasteRequest(parcel.readString())
        override fun newArray(size: Int): Array<PasteRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasteRequest> = Creator()
    }
}
