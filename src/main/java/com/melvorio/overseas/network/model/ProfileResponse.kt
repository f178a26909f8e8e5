/*
 * Wraps a Profile under the JSON key data and extends BossBaseResponse. When parcelled, a presence
 * flag is written before the nested object.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import annotations.Keep

@Keep
class ProfileResponse(
    @SerializedName("data") val data: Profile?
) : BossBaseResponse(), Parcelable {
    /**
     * A leading 0 gives null data. Any other flag hands the following bytes to Profile.CREATOR,
     * which must read exactly what data.writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else Profile.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(data == null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            data.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProfileResponse> {
        override fun createFromParcel(parcel: Parcel): ProfileResponse = ProfileResponse(parcel)

        override fun newArray(size: Int): Array<ProfileResponse?> = arrayOfNulls(size)
    }
}
