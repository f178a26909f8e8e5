/*
 * PageDetail is one article with an id, title, content and template, parsed by Gson. It is
 * Parcelable so it can be nested in PageDetailResponse or passed between components. The id
 * carries a 0/1 flag before its value so that null survives the round trip. The three strings rely
 * on Parcel's own null handling. The read order and the write order must stay identical.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
data class PageDetail(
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
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, id = 12 writes 1 and then 12, while a null id writes only 0.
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

    companion object CREATOR : Parcelable.Creator<PageDetail> {
        override fun createFromParcel(parcel: Parcel): PageDetail {
            return PageDetail(parcel)
        }

        override fun newArray(size: Int): Array<PageDetail?> {
            return arrayOfNulls(size)
        }
    }
}
