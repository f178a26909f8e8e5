/*
 * Holds the idToken, id and state strings of a Google sign-in request, named for JSON by
 * SerializedName, and flattens them to a Parcel as three nullable strings.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep2

@Keep2
data class GoogleLoginRequest(
    @SerializedName("idToken") val idToken: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("state") val state: String?
) : Parcelable {
    /**
     * Reads idToken, id and state in exactly the order writeToParcel writes them, because a Parcel
     * has no field names; swapping two lines would silently swap the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idToken)
        parcel.writeString(id)
        parcel.writeString(state)
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<GoogleLoginRequest> {
        override fun createFromParcel(parcel: Parcel): GoogleLoginRequest = GoogleLoginRequest(parcel)
        override fun newArray(size: Int): Array<GoogleLoginRequest?> = arrayOfNulls(size)
    }
}
