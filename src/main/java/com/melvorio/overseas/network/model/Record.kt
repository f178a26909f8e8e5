/*
 * Describes one record entry from the JSON keys id, bId, moxing, catId, thumb and addtime, and
 * flattens it into a Parcel. Parcelling is purely positional: writeToParcel emits int, int,
 * string, int, string and long fields in declaration order. Creator.createFromParcel reads the
 * same sequence back, so adding or reordering a field means changing both sides together.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import annotation.Keep2

@Keep2
data class Record(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("bId")
    val bId: Int?,
    @SerializedName("moxing")
    val moxing: String?,
    @SerializedName("catId")
    val catId: Int?,
    @SerializedName("thumb")
    val thumb: String?,
    @SerializedName("addtime")
    val addtime: Long?
) : Parcelable {

    // Each nullable number is preceded by an int flag: 0 for null, 1 when a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val id = this.id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        val bId = this.bId
        if (bId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bId)
        }
        dest.writeString(moxing)
        val catId = this.catId
        if (catId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(catId)
        }
        dest.writeString(thumb)
        // addtime is last, so the early return after its null flag ends the write without skipping
        // anything.
        val addtime = this.addtime
        if (addtime == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        // A Long needs writeLong here and readLong on the reading side. Writing it as an int would
        // shift every later read inside an enclosing RecordList.
        dest.writeLong(addtime)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Record> {
        override fun createFromParcel(parcel: Parcel): Record {
            return Record(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<Record?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Record> = Creator()
    }
}
