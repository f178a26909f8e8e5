/*
 * The app language follows the system locale. getLanguage gives it as "language-COUNTRY" (for
 * example "zh-CN", "zh-TW", "ja-JP", "en-US"), the form sent in request headers and used to pick
 * localized images and asset pages; wrapContext applies that locale to a base context.
 */
package com.melvorio.overseas.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LanguageManager {

    fun getLanguage(): String {
        val locale = Locale.getDefault()
        return if (locale.country.isEmpty()) locale.language else "${locale.language}-${locale.country}"
    }

    fun currentLanguage(): String = getLanguage()

    fun wrapContext(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(getLanguage()))
        return context.createConfigurationContext(configuration)
    }
}
