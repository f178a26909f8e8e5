/*
 * The home page header rows from api/home/appHome: the day ranking (type-1 row) and the month and
 * hot rankings (type-2 and type-3 rows), each a list of GuessYouLike cells. Lists are parcelled as
 * a presence int, a count and the items.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotations.Keep2

@Keep2
data class AppHome(
    @SerializedName("day") val day: List<GuessYouLike>? = null,
    @SerializedName("month") val month: List<GuessYouLike>? = null,
    @SerializedName("hot") val hot: List<GuessYouLike>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        day.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it.size); it.forEach { item -> item.writeToParcel(dest, flags) } } }
        month.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it.size); it.forEach { item -> item.writeToParcel(dest, flags) } } }
        hot.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it.size); it.forEach { item -> item.writeToParcel(dest, flags) } } }
    }

    companion object CREATOR : Parcelable.Creator<AppHome> {
        override fun createFromParcel(parcel: Parcel): AppHome = AppHome(
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { GuessYouLike.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { GuessYouLike.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { GuessYouLike.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<AppHome?> = arrayOfNulls(size)
    }
}
