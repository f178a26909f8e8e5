/*
 * Keeps the signed-in user's profile in AppStore, where the screens read it.
 */
package com.melvorio.overseas.utils

import com.melvorio.overseas.network.model.Profile

object UserManager {

    fun setUserProfile(profile: Profile?) {
        AppStore.profile = profile
    }
}
