/*
 * Holds one recommended entry that Gson fills from the JSON keys cId, childrenId and kouling, and
 * lets it travel in an Android Parcel. A Parcel carries no field names, so writeToParcel and
 * Creator.createFromParcel must walk the fields in the same order, flag before value. Android
 * finds the reader through CREATOR.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
data class RecommendCreator(
    @SerializedName("cId")
    val cId: Int?,
    @SerializedName("childrenId")
    val childrenId: Int?,
    @SerializedName("kouling")
    val kouling: String?
) : Parcelable {

    // Each nullable number is preceded by an int flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val cId = this.cId
        if (cId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cId)
        }
        val childrenId = this.childrenId
        if (childrenId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(childrenId)
        }
        dest.writeString(kouling)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<RecommendCreator> {
        override fun createFromParcel(parcel: Parcel): RecommendCreator {
            // Reads run in constructor-argument order, which matches the write order. A flag of 0
            // yields null and consumes no value int.
            return RecommendCreator(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RecommendCreator?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendCreator> = Creator()
    }
}
