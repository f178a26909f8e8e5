/*
 * Uploads local files as multipart requests through a Retrofit UploadService and reports progress,
 * results and errors through caller callbacks. One lazily built Retrofit and OkHttp client is
 * shared by all calls, and its header interceptor stamps every request with client identity, user
 * agent and, when present, a bearer token. A shared ProgressInterceptor holds listeners keyed by
 * file path, and each upload registers one before sending. ProgressRequestBody streams files from
 * disk in chunks.
 */
package com.melvorio.overseas.network.upload

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.melvorio.overseas.SuperApplication
import com.melvorio.overseas.network.download.ProgressInterceptor
import com.melvorio.overseas.network.model.UploadResponse
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.LanguageManager
import com.melvorio.overseas.utils.Utils

import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response

import okio.BufferedSink
import okio.source

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class FileUploader constructor(context: Context) {
    private val appContext = context.applicationContext
    /**
     * Shared by every upload on this instance; because listeners are keyed by file path,
     * concurrent uploads of the same path use the same key.
     */
    private val interceptor = ProgressInterceptor()

    // 延迟初始化 Retrofit
    private val retrofit: Retrofit by lazy {
        // X-App-Client 头在初始化时计算一次
        val language = LanguageManager.getLanguage()
        // Built only once, on first access to retrofit, so a later change of language, version or
        // OAID does not show in X-App-Client until a new FileUploader is created.
        val appClient = "mp-app/android/$language/" +
                "${Utils.getAppVersion()}/" +
                "${Utils.getAppPackageTag()}/" +
                "${Utils.getOrCreateOaid(SuperApplication.instance)}"
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(interceptor) // 外部统一拦截器（进度）
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request().newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("X-App-Client", appClient)
                        .addHeader("Accept", "*/*")
                        .header("User-Agent", Utils.getUserAgent())
                    // The token is read on every request rather than captured at build time, so a
                    // token set later is still sent; a null or empty token leaves out the
                    // Authorization header.
                    if (EndpointConfig.getAccessToken()?.isNotEmpty() == true) {
                        request.addHeader("Authorization", "Bearer ${EndpointConfig.getAccessToken()}")
                    }
                    return chain.proceed(request.build())
                }
            })
            .connectTimeout(10, TimeUnit.SECONDS) // 连接超时
            .callTimeout(0, TimeUnit.SECONDS) // 调用超时
            .readTimeout(10, TimeUnit.SECONDS)  // 读取超时
            .writeTimeout(10, TimeUnit.SECONDS) // 写入超时
            .build()

        Retrofit.Builder()
            .baseUrl(EndpointConfig.getBaseUrl())
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 写出文件内容的 RequestBody
     */
    class ProgressRequestBody(
        private val file: File,
        private val contentType: String
    ) : RequestBody() {
        override fun contentType(): MediaType? {
            return contentType.toMediaTypeOrNull()
        }

        /**
         * Copies the file into the sink in reads of up to 2048 bytes until read returns -1 at end
         * of file; use closes the file source even if a write throws.
         */
        override fun writeTo(sink: BufferedSink) {
            val fileLength = file.length()
            file.source().use { source ->
                while (source.read(sink.buffer, 2048L).toInt() != -1) {
                    sink.emitCompleteSegments()
                }
            }
        }
    }

    /**
     * Matches on the lowercased extension, so photo.JPG gives jpg and image/jpeg; a name with no
     * extension yields an empty string and falls through to application/octet-stream.
     */
    private fun getMimeType(file: File): String {
        return when (file.extension.lowercase(Locale.ROOT)) {
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "pdf" -> "application/pdf"
            else -> "application/octet-stream" // 默认二进制
        }
    }

    @SuppressLint("CheckResult")
    fun uploadFileRx(
        file: File,
        onProgress: (Int) -> Unit,
        onComplete: (UploadResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val requestBody = ProgressRequestBody(file, getMimeType(file))
        // Registered under file.path before the request is subscribed; only progressPercent is
        // passed on to the caller.
        interceptor.addListener(file.path, object : ProgressInterceptor.ProgressListener {
            override fun onProgress(
                url: String,
                progressPercent: Int,
                totalBytes: Long,
                done: Boolean
            ) {
                onProgress.invoke(progressPercent)
            }
        })
        val multipart = MultipartBody.Part.createFormData("file", file.name, requestBody)

        // The returned Disposable is discarded, which is why CheckResult is suppressed, so this
        // method offers no way to cancel the upload; SchedulerTransformer delivers both callbacks
        // on the main thread.
        retrofit.create(UploadService::class.java)
            .uploadFile(multipart)
            .compose(SchedulerTransformer())
            .subscribe(
                {
                    Log.d("testtest","testtest  uploadFile  response = $it")
                    // The listener is removed before the caller's callback runs, on both success
                    // and error, so it does not stay in the shared interceptor.
                    interceptor.removeListener(file.path)
                    onComplete.invoke(it)
                },
                {
                    interceptor.removeListener(file.path)
                    onError.invoke(it)
                }
            )
    }


    @SuppressLint("CheckResult")
    fun uploadFilesRx(
        baseUrl: String,
        files: List<File>,
        onProgress: (Int) -> Unit,
        onComplete: (Int) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Each file gets its own listener under its path, all forwarding to the same onProgress,
        // and its own part under the form field name files.
        val multipartList = files.map { file ->
            val requestBody = ProgressRequestBody(file, getMimeType(file))
            interceptor.addListener(file.path, object : ProgressInterceptor.ProgressListener {
                override fun onProgress(
                    url: String,
                    progressPercent: Int,
                    totalBytes: Long,
                    done: Boolean
                ) {
                    onProgress.invoke(progressPercent)
                }
            })
            MultipartBody.Part.createFormData("files", file.name, requestBody)
        }

        // Unlike uploadFileRx, results are observed on the io scheduler, so onComplete and onError
        // run off the main thread; onComplete always receives 1 and the response body is ignored.
        retrofit.create(UploadService::class.java)
            .uploadFiles(multipartList)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    files.forEach { interceptor.removeListener(it.path) }
                    onComplete.invoke(1)
                },
                { throwable ->
                    files.forEach { interceptor.removeListener(it.path) }
                    onError.invoke(throwable)
                }
            )
    }
}
