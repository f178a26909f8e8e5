/*
 * Older name for the shared profile and config: both read and write AppStore, so there is one store.
 */
package com.melvorio.overseas.utils

import com.melvorio.overseas.network.model.Config
import com.melvorio.overseas.network.model.Profile

object Constants {

    var profile: Profile?
        get() = AppStore.profile
        set(value) {
            AppStore.profile = value
        }

    var config: Config?
        get() = AppStore.config
        set(value) {
            AppStore.config = value
        }
}
