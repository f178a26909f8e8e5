/*
 * Holds one entry of the favorites grid, either a wallpaper recommendation or an ad slot, and
 * writes it to a Parcel and reads it back.
 */
package com.melvorio.overseas.ui.me.favorite

import android.os.Parcel
import android.os.Parcelable
import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.network.model.BzRecommend
import androidx.annotation.Keep

@Keep
data class FavoriteData(
    val type: Int,
    val bzRecommend: BzRecommend?,
    var adsBean: AdsBean? = null
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        // A 0/1 flag comes before the nullable recommendation so the reader knows whether a
        // payload follows, and the creator checks the same flag before reading one.
        if (bzRecommend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bzRecommend.writeToParcel(dest, flags)
        }
        dest.writeValue(adsBean)
    }

    override fun describeContents(): Int {
        return 0
    }

    class FavoriteDataCreator: Parcelable.Creator<FavoriteData> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them: type, presence flag,
         * recommendation, then the ad value read with this class's loader.
         */
        override fun createFromParcel(parcel: Parcel): FavoriteData {
            return FavoriteData(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else BzRecommend.CREATOR.createFromParcel(parcel),
                adsBean = parcel.readValue(FavoriteData::class.java.classLoader) as AdsBean?
            )
        }

        override fun newArray(size: Int): Array<FavoriteData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteData> = FavoriteDataCreator()
    }

}
