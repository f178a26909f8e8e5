/*
 * Signing step of the main API client, added before AuthInterceptor. The signing scheme and its
 * key are not part of this source, so requests pass on unsigned and unchanged.
 */
package com.melvorio.overseas.network

import okhttp3.Interceptor
import okhttp3.Response

class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
