/*
 * The Hilt application. It keeps the process-wide instance that helpers use as a Context
 * (getInstance(), instance, appContext). The ad SDK and AppsFlyer (deep links) start only after the
 * user has agreed to the privacy terms: LoginFragment calls initAfterPrivacyAgreed() on agreement,
 * and onCreate calls it at every later start, when the "AGREE_PRIVICE" flag is already stored.
 * AdCloseManager watches every activity for the interstitial host's close button.
 */
package com.melvorio.overseas

import android.app.Application
import android.content.Context
import com.melvorio.overseas.ads.AdManager
import com.melvorio.overseas.ui.ads.AdCloseManager
import com.melvorio.overseas.utils.DeepLinkManager
import com.melvorio.overseas.utils.Utils
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class SuperApplication : Hilt_SuperApplication() {

    override fun onCreate() {
        app = this
        super.onCreate()
        registerActivityLifecycleCallbacks(AdCloseManager)
        if (Utils.getPrefs()?.getBoolean("AGREE_PRIVICE", false) == true) {
            initAfterPrivacyAgreed()
        }
    }

    fun initAfterPrivacyAgreed() {
        AdManager.getInstance().initAds()
        DeepLinkManager.registerDeepLinkListener()
        DeepLinkManager.startAppsFlyer()
    }

    companion object {
        private lateinit var app: SuperApplication

        @JvmStatic
        fun getInstance(): SuperApplication = app

        val instance: SuperApplication
            @JvmName("instance") get() = app

        @JvmStatic
        val appContext: Context
            get() = app.applicationContext
    }
}
