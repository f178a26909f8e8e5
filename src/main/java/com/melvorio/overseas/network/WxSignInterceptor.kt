/*
 * Signing step of the WeChat token-exchange client. The exchange carries its credentials in the
 * query (appid, secret, code), so requests pass on unchanged.
 */
package com.melvorio.overseas.network

import okhttp3.Interceptor
import okhttp3.Response

class WxSignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
