/*
 * Holds an auto-renew status record as fields with Gson names and carries it through a Parcel.
 * writeToParcel and createFromParcel share one fixed sequence. Strings are written directly, since
 * writeString accepts null, while each nullable number gets an int flag and then its value.
 * Adding, removing or reordering a field means changing both methods together, or every later read
 * shifts.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
data class AutoRenewStatus(
    @SerializedName("contract_code") val contractCode: String?,
    @SerializedName("levelId") val levelId: Int?,
    @SerializedName("levelName") val levelName: String?,
    @SerializedName("levelIcon") val levelIcon: String?,
    @SerializedName("cycleUnit") val cycleUnit: Int?,
    @SerializedName("nextRenewAt") val nextRenewAt: Long?,
    @SerializedName("amount") val amount: String?,
    @SerializedName("originalAmount") val originalAmount: String?,
    @SerializedName("paymentMethod") val paymentMethod: String?,
    @SerializedName("signedAt") val signedAt: Long?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contractCode)
        // Nullable numbers are written as a presence flag followed by the value
        if (levelId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The null check above smart-casts levelId, so it is written as a plain Int.
            parcel.writeInt(levelId)
        }
        parcel.writeString(levelName)
        parcel.writeString(levelIcon)
        if (cycleUnit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cycleUnit)
        }
        if (nextRenewAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(nextRenewAt)
        }
        parcel.writeString(amount)
        parcel.writeString(originalAmount)
        parcel.writeString(paymentMethod)
        if (signedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(signedAt)
        }
    }
    companion object CREATOR : Parcelable.Creator<AutoRenewStatus> {
        /**
         * Reads follow the write order field by field. For example, with levelId null the stream
         * holds just 0 there, the flag read yields null, and the next read is levelName.
         */
        override fun createFromParcel(parcel: Parcel) = AutoRenewStatus(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readLong() else null
        )
        override fun newArray(size: Int): Array<AutoRenewStatus?> = arrayOfNulls(size)
    }
}
