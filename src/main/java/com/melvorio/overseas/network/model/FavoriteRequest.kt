/*
 * Carries one optional integer under the JSON key bId and passes it through a Parcel with a
 * leading presence flag.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class FavoriteRequest(@SerializedName("bId") val bId: Int?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null writes only 0, while a value writes 1 then the value; for example, bId = 42 gives
        // 1, 42. createFromParcel reads the second int only after a non-zero flag.
        if (bId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1).run { parcel.writeInt(bId) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FavoriteRequest> {
        override fun createFromParcel(parcel: Parcel): FavoriteRequest {
            return FavoriteRequest(
                parcel.readInt().run { if (this == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<FavoriteRequest?> {
            return arrayOfNulls(size)
        }
    }

}
