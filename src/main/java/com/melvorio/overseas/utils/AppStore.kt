/*
 * Process-wide store of the signed-in user's profile, the server config and the lottery home data.
 * It lives in memory only; the screens and view models fill it from their responses. The values are
 * plain fields and also have get/set functions, because callers use both forms. Constants.profile
 * and Constants.config are the same store.
 */
package com.melvorio.overseas.utils

import com.melvorio.overseas.network.model.Config
import com.melvorio.overseas.network.model.LotteryHome
import com.melvorio.overseas.network.model.Profile

object AppStore {

    @JvmField
    var profile: Profile? = null

    @JvmField
    var config: Config? = null

    @JvmField
    var lotteryHome: LotteryHome? = null

    fun getProfile(): Profile? = profile

    fun setProfile(value: Profile?) {
        profile = value
    }

    fun getConfig(): Config? = config

    fun setConfig(value: Config?) {
        config = value
    }

    fun setLotteryHome(value: LotteryHome?) {
        lotteryHome = value
    }
}
