/*
 * Holds a request body of three optional ints and an optional string-keyed extra map, serialized
 * to JSON by its SerializedName keys and sent across components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them: bizType, bizId, cId,
 * then extra.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotation.Keep2

@Keep2
data class RecordNonDownloadRequest(
    @SerializedName("biz_type")
    val bizType: Int?,
    @SerializedName("biz_id")
    val bizId: Int?,
    @SerializedName("cId")
    val cId: Int?,
    @SerializedName("extra")
    val extra: HashMap<String, Any?>?
) : Parcelable {
    // Each nullable field is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt()
        },
        parcel.readInt().let {
            if (it == 0) null else {
                parcel.readInt()
            }
        },
        parcel.readInt().let {
            if (it == 0) null else {
                parcel.readInt()
            }
        },
        parcel.readInt().let {
            if (it == 0) null else {
                val size = parcel.readInt()
                // The map is built with nullable keys because readString returns String?; the
                // unchecked cast below changes only the static type, and no entry is checked or
                // copied.
                val hashMap = HashMap<String?, Any?>(size)
                var inx = 0
                while (inx < size) {
                    val key = parcel.readString()
                    // readValue decodes whatever type writeValue tagged the entry with, using this
                    // class's loader for any Parcelable or Serializable values, so every value
                    // must be of a type writeValue supports.
                    val value = parcel.readValue(RecordNonDownloadRequest::class.java.classLoader)
                    hashMap[key] = value
                    inx += 1
                }
                @Suppress("UNCHECKED_CAST")
                hashMap as HashMap<String, Any?>
            }
        })

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (bizType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bizType)
        }
        if (bizId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bizId)
        }

        if (cId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cId)
        }

        if (extra == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Layout for extra is flag 1, the entry count, then a key string and a tagged value
            // per entry; for example {"a": 5} writes 1, 1, "a", then the tagged Int 5.
            dest.writeInt(extra.size)
            extra.forEach{
                dest.writeString(it.key)
                dest.writeValue(it.value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordNonDownloadRequest> {
        override fun createFromParcel(parcel: Parcel): RecordNonDownloadRequest {
            return RecordNonDownloadRequest(parcel)
        }

        override fun newArray(size: Int): Array<RecordNonDownloadRequest?> {
            return arrayOfNulls(size)
        }
    }


}
