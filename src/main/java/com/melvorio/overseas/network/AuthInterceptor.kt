/*
 * Stamps every request of the main API client with the app's client headers: JSON content type,
 * the X-App-Client identity (mp-app/android/{language}/{version}/{package tag}/{device id}),
 * Accept, the User-Agent and, when a token is set, "Authorization: Bearer {token}". The identity
 * and the token are read on every request, so the device id found at the splash is sent (and
 * stored by getOrCreateOaid) from the next request on. With noCache the request
 * also asks that no cached answer be used.
 */
package com.melvorio.overseas.network

import com.melvorio.overseas.SuperApplication
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.LanguageManager
import com.melvorio.overseas.utils.Utils

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val noCache: Boolean = false) : Interceptor {

    private val appClient: String get() =
        "mp-app/android/${LanguageManager.getLanguage()}/${Utils.getAppVersion()}/${Utils.getAppPackageTag()}/${
            Utils.getOrCreateOaid(SuperApplication.appContext)
        }"

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
            .addHeader("Content-Type", "application/json")
            .addHeader("X-App-Client", appClient)
            .addHeader("Accept", "*/*")
            .header("User-Agent", Utils.getUserAgent())
        val token = EndpointConfig.getAccessToken()
        if (!token.isNullOrEmpty()) {
            requestBuilder.addHeader("Authorization", "Bearer $token")
        }
        if (noCache) {
            requestBuilder.header("Cache-Control", "no-cache")
        }
        return chain.proceed(requestBuilder.build())
    }
}
