/*
 * Carries a single optional integer `bId`, sent to Gson under the same key. For parcelling, it
 * uses the same presence-flag scheme as the other models, because a nullable Int cannot be written
 * directly with writeInt.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
data class StartDownloadRequest(
    @SerializedName("bId") val bId: Int?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null bId writes only 0, while bId = 12 writes 1 and then 12. createFromParcel reads
        // the second int only when the flag is nonzero.
        if (bId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StartDownloadRequest> {
        override fun createFromParcel(parcel: Parcel): StartDownloadRequest {
            return StartDownloadRequest(
                parcel.readInt().let {
                    if (it == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<StartDownloadRequest?> {
            return arrayOfNulls(size)
        }
    }
}
