/*
 * Carries one home-list entry across a Parcel: a type code, an optional AppHome, an optional
 * GuessYouLike and an optional ad payload. writeToParcel and HomeDataCreator.createFromParcel must
 * stay in lock-step, because the stream is read back in exactly the order it was written.
 */
package com.melvorio.overseas.ui.home

import android.os.Parcel
import android.os.Parcelable
import com.melvorio.overseas.ads.AdsBean
import com.melvorio.overseas.network.model.AppHome
import com.melvorio.overseas.network.model.GuessYouLike
import annotations.Keep2

@Keep2
data class HomeData(val type: Int, val appHome: AppHome?, val guessYouLike: GuessYouLike?,var adsBean:AdsBean? = null) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable model is preceded by a flag: 0 means null and nothing follows, 1 means that
     * model's own fields follow. For example, appHome null and guessYouLike set writes type, 0, 1,
     * then guessYouLike's fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.type)
        if (this.appHome == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _tempAppHome = this.appHome
            _tempAppHome.writeToParcel(dest, flags)
        }
        if (this.guessYouLike == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val _tempGuessYouLike = this.guessYouLike
            _tempGuessYouLike.writeToParcel(dest, flags)
        }
        // writeValue records the value's type itself, so a null adsBean needs no separate flag;
        // the matching readValue needs a class loader that can see AdsBean.
        dest.writeValue(this.adsBean)
    }

    class HomeDataCreator : Parcelable.Creator<HomeData> {
        /**
         * Named arguments are still evaluated in source order, which mirrors the write order;
         * reordering them would misread the stream.
         */
        override fun createFromParcel(source: Parcel): HomeData {
            return HomeData(
                  type = source.readInt(),
                  appHome = if (source.readInt() == 0) null else
                      AppHome.CREATOR.createFromParcel(source),
                  guessYouLike = if (source.readInt() == 0) null else
                      GuessYouLike.CREATOR.createFromParcel(source),
                  adsBean = source.readValue(HomeData::class.java.classLoader) as AdsBean?
          )
        }

        override fun newArray(size: Int): Array<HomeData?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeData> = HomeDataCreator()
    }
}
