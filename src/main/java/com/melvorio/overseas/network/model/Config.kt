/*
 * App settings from api/config/config: ad slots ad1-ad5 and switches, interstitial timing
 * (seconds), the VIP-day offer, watermark, WeChat app id and tutorial link. Nullable numbers and
 * Booleans are parcelled as a presence int and then the value; CREATOR reads the same sequence.
 */
package com.melvorio.overseas.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import markers.Keep2

/**
 * Gson maps each JSON key to a property, and the Parcelable code flattens the properties into a
 * Parcel and rebuilds them from it. writeToParcel and createFromParcel are a pair that must list
 * the fields in the same order, and Kotlin evaluates the constructor arguments left to right, so
 * each read in CREATOR takes the next slot written. Adding, removing or reordering a field means
 * changing both sides together, or every later field is read from the wrong slot.
 */
@Keep2
data class Config(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("ad1") val ad1: String? = null,
    @SerializedName("ad2") val ad2: String? = null,
    @SerializedName("ad3") val ad3: String? = null,
    @SerializedName("ad4") val ad4: String? = null,
    @SerializedName("ad5") val ad5: String? = null,
    @SerializedName("isOpenAd") val isOpenAd: Boolean? = null,
    @SerializedName("isOpenVip") val isOpenVip: Boolean? = null,
    @SerializedName("isOpenSingle") val isOpenSingle: Boolean? = null,
    @SerializedName("isVipWhenSingle") val isVipWhenSingle: Boolean? = null,
    @SerializedName("isShen") val isShen: Int? = null,
    @SerializedName("intervalAd") val intervalAd: Int? = null,
    @SerializedName("interstitialAdLoop") val interstitialAdLoop: Int? = null,
    @SerializedName("interstitialAdDelay") val interstitialAdDelay: Long? = null,
    @SerializedName("interstitialAdTime") val interstitialAdTime: Long? = null,
    @SerializedName("interAdImage") val interAdImage: String? = null,
    @SerializedName("interAdPrice") val interAdPrice: String? = null,
    @SerializedName("interAdAndProductId") val interAdAndProductId: String? = null,
    @SerializedName("waterText") val waterText: String? = null,
    @SerializedName("waterOpacity") val waterOpacity: Int? = null,
    @SerializedName("waterImage") val waterImage: String? = null,
    @SerializedName("wxAppId") val wxAppId: String? = null,
    @SerializedName("hdBzTutorialUrl") val hdBzTutorialUrl: String? = null,
    @SerializedName("channelId") val channelId: Int? = null
) : Parcelable {
    // The 0 means no flags, such as the one for a file descriptor, are set for this object's
    // contents.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The presence flag comes first: a null id writes just 0, and id 12 writes 1 and then 12,
        // so a null field takes one int slot and a present one takes two.
        id.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(ad1)
        dest.writeString(ad2)
        dest.writeString(ad3)
        dest.writeString(ad4)
        dest.writeString(ad5)
        // A Boolean costs two ints, the flag and then 1 for true or 0 for false; false is written
        // as 1 then 0, which the reader turns back into false rather than null.
        isOpenAd.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        isOpenVip.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        isOpenSingle.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        isVipWhenSingle.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } }
        isShen.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        intervalAd.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        interstitialAdLoop.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        // These two Long fields go through writeLong, so the reader must use readLong for them;
        // reading an int here would leave the stream out of step for every field after it.
        interstitialAdDelay.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(it) } }
        interstitialAdTime.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(it) } }
        dest.writeString(interAdImage)
        dest.writeString(interAdPrice)
        dest.writeString(interAdAndProductId)
        dest.writeString(waterText)
        waterOpacity.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
        dest.writeString(waterImage)
        dest.writeString(wxAppId)
        dest.writeString(hdBzTutorialUrl)
        channelId.let { if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(it) } }
    }

    // The companion is named CREATOR so that a static field with that name exists for the Parcel
    // code to look up.
    companion object CREATOR : Parcelable.Creator<Config> {
        /**
         * Each nullable number or Boolean argument reads its flag first and reads a value only
         * when the flag is nonzero, which matches the one-or-two-slot layout written above.
         */
        override fun createFromParcel(parcel: Parcel): Config = Config(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        /**
         * Gives an array of the requested size whose slots all start as null.
         */
        override fun newArray(size: Int): Array<Config?> = arrayOfNulls(size)
    }
}
