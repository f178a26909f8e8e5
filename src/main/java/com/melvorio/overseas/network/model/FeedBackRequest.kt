/*
 * Holds the text, name and image list of a feedback submission, mapped to JSON keys by Gson and
 * passed between Android components as a parcel.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import keep.Keep2

@Keep2
data class FeedBackRequest(
    /** 反馈文字内容  */
    @SerializedName("content")
    val content: String?,
    /** 名称  */
    @SerializedName("name")
    val name: String?,
    /** 反馈图片  */
    @SerializedName("images")
    val images: List<String>?
) : Parcelable {



    override fun describeContents() = 0

    /**
     * The write order is the read order in createFromParcel, so swapping two writes would swap
     * content and name on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(name)
        parcel.writeStringList(images)
    }

    companion object CREATOR : Parcelable.Creator<FeedBackRequest> {
        override fun createFromParcel(parcel: Parcel) = FeedBackRequest(
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList()
        )

        override fun newArray(size: Int) = arrayOfNulls<FeedBackRequest>(size)
    }
}
