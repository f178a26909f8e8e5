/*
 * PageList has the same four fields, JSON keys and parcel layout as PageDetail, but it is a
 * separate type with its own CREATOR. The id is stored with a 0/1 presence flag, while the three
 * strings rely on Parcel's null handling.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
data class PageList(
    /**
     * 文章ID
     */
    @SerializedName("id")
    val id: Int?,

    /**
     * 文章标题
     */
    @SerializedName("title")
    val title: String?,

    /**
     * 文章内容<br/>
     * Nullable
     */
    @SerializedName("content")
    val content: String?,

    /**
     * 文章模板
     */
    @SerializedName("template")
    val template: String?
) : Parcelable {
    /**
     * A leading 0 gives id = null without reading another int. Any other flag value reads the next
     * int as the id.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(template)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageList> {
        override fun createFromParcel(parcel: Parcel): PageList {
            return PageList(parcel)
        }

        override fun newArray(size: Int): Array<PageList?> {
            return arrayOfNulls(size)
        }
    }
}
