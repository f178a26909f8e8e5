/*
 * Carries a download request with a numeric bId, a string aId and a free-form extra map, which
 * Gson maps to those JSON keys, and parcels it. The map is written as a flag, a size, then
 * alternating key strings and values through writeValue. createFromParcel mirrors this with
 * readString and readValue.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
data class RecordDownloadRequest(
    @SerializedName("bId")
    val bId: Int?,
    @SerializedName("aId")
    val aId: String?,
    @SerializedName("extra") val extra: HashMap<String, Any?>?
) : Parcelable {

    // Nullable values are preceded by an int flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val bId = this.bId
        if (bId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bId)
        }
        dest.writeString(aId)
        val extra = this.extra
        if (extra == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(extra.size)
        for ((key, value) in extra) {
            dest.writeString(key)
            // writeValue tags each value with its type so readValue can rebuild it. A value type
            // that Parcel cannot write makes writeValue throw.
            dest.writeValue(value)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<RecordDownloadRequest> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RecordDownloadRequest {
            val bId = if (parcel.readInt() == 0) null else parcel.readInt()
            val aId = parcel.readString()
            var extra: HashMap<String?, Any?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val map = HashMap<String?, Any?>(size)
                for (index in 0 until size) {
                    // The class loader of RecordDownloadRequest is passed so that readValue can
                    // rebuild Parcelable or Serializable values from this app's classes.
                    map[parcel.readString()] = parcel.readValue(RecordDownloadRequest::class.java.classLoader)
                }
                extra = map
            }
            return RecordDownloadRequest(bId, aId, extra as HashMap<String, Any?>?)
        }

        override fun newArray(size: Int): Array<RecordDownloadRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecordDownloadRequest> = Creator()
    }
}
