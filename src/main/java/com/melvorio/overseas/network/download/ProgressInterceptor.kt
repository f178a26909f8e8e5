/*
 * OkHttp interceptor that reports transfer progress to listeners registered by key. Downloads
 * register under the request URL and are tracked while the response body is read; uploads register
 * under the local file path and are tracked while the multipart request body is written, matched
 * by the file name each part carries. Listeners are called on the OkHttp thread with the percent
 * done, the total byte count (-1 when unknown) and a done flag.
 */
package com.melvorio.overseas.network.download

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.ForwardingSink
import okio.ForwardingSource
import okio.buffer

class ProgressInterceptor : Interceptor {

    interface ProgressListener {
        fun onProgress(url: String, percent: Int, total: Long, done: Boolean)
    }

    private val listeners = ConcurrentHashMap<String, ProgressListener>()

    fun addListener(key: String, listener: ProgressListener) {
        listeners[key] = listener
    }

    fun removeListener(key: String) {
        listeners.remove(key)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url.toString()

        // Upload: the listeners whose key is the path of a file sent in this multipart body.
        val body = request.body
        if (body is MultipartBody) {
            val fileNames = body.parts.mapNotNull { part ->
                part.headers?.get("Content-Disposition")
                    ?.substringAfter("filename=\"", "")?.substringBefore("\"")?.takeIf { it.isNotEmpty() }
            }
            val keys = listeners.keys.filter { File(it).name in fileNames }
            if (keys.isNotEmpty()) {
                val total = body.contentLength().takeIf { it > 0 } ?: keys.sumOf { File(it).length() }
                request = request.newBuilder()
                    .method(request.method, CountingRequestBody(body, total, url, keys))
                    .build()
            }
        }

        val response = chain.proceed(request)

        // Download: the listener registered under this URL.
        val key = listeners.keys.firstOrNull { it == url || it.toHttpUrlOrNull() == request.url }
        val responseBody = response.body
        if (key == null || responseBody == null) {
            return response
        }
        return response.newBuilder()
            .body(CountingResponseBody(responseBody, url, key))
            .build()
    }

    private fun notify(key: String, url: String, done: Long, total: Long, finished: Boolean) {
        val percent = when {
            finished -> 100
            total > 0 -> (done * 100 / total).toInt().coerceIn(0, 100)
            else -> 0
        }
        listeners[key]?.onProgress(url, percent, total, finished)
    }

    private inner class CountingRequestBody(
        private val delegate: RequestBody,
        private val total: Long,
        private val url: String,
        private val keys: List<String>
    ) : RequestBody() {
        override fun contentType(): MediaType? = delegate.contentType()

        override fun contentLength(): Long = delegate.contentLength()

        override fun writeTo(sink: BufferedSink) {
            var written = 0L
            val counting = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    keys.forEach { notify(it, url, written, total, false) }
                }
            }.buffer()
            delegate.writeTo(counting)
            counting.flush()
            keys.forEach { notify(it, url, written, total, true) }
        }
    }

    private inner class CountingResponseBody(
        private val delegate: ResponseBody,
        private val url: String,
        private val key: String
    ) : ResponseBody() {
        private val source: BufferedSource by lazy {
            object : ForwardingSource(delegate.source()) {
                var read = 0L
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val count = super.read(sink, byteCount)
                    if (count == -1L) {
                        notify(key, url, read, contentLength(), true)
                    } else {
                        read += count
                        notify(key, url, read, contentLength(), false)
                    }
                    return count
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = delegate.contentType()

        override fun contentLength(): Long = delegate.contentLength()

        override fun source(): BufferedSource = source
    }
}
