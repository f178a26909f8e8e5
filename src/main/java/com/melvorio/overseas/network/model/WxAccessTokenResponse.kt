/*
 * Parcelable holder for an access-token response whose eight string fields Gson fills from
 * snake_case JSON keys such as access_token and expires_in. writeToParcel writes the strings in
 * declaration order, and Creator reads them back in that same order into the constructor, so
 * reordering either side swaps field values.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep

@Keep
class WxAccessTokenResponse(
    @SerializedName("errcode")
    val errcode: String,

    @SerializedName("errmsg")
    val errmsg: String,

    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("expires_in")
    val expiresIn: String,

    @SerializedName("refresh_token")
    val refreshToken: String,

    @SerializedName("openid")
    val openId: String,

    @SerializedName("scope")
    val scope: String,

    @SerializedName("unionid")
    val unionid: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All eight fields are non-null Kotlin Strings, so no presence markers are written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errcode)
        dest.writeString(errmsg)
        dest.writeString(accessToken)
        dest.writeString(expiresIn)
        dest.writeString(refreshToken)
        dest.writeString(openId)
        dest.writeString(scope)
        dest.writeString(unionid)
    }

    class Creator : Parcelable.Creator<WxAccessTokenResponse> {
        /**
         * Each read falls back to an empty string, so a parcel holding a null string at any
         * position, such as an absent error field, still builds the object.
         */
        override fun createFromParcel(parcel: Parcel): WxAccessTokenResponse {
            return WxAccessTokenResponse(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<WxAccessTokenResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<WxAccessTokenResponse> = Creator()
    }
}
