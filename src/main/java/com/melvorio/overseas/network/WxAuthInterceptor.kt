/*
 * Header step of the WeChat token-exchange client: Accept and the app's User-Agent. No app token is
 * sent to that host.
 */
package com.melvorio.overseas.network

import com.melvorio.overseas.utils.Utils

import okhttp3.Interceptor
import okhttp3.Response

class WxAuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .addHeader("Accept", "*/*")
            .header("User-Agent", Utils.getUserAgent())
            .build()
    )
}
