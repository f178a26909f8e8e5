/*
 * Downloads media through a lazily built Retrofit client and saves it on the device through
 * MediaSaver, reporting progress, completion and errors through caller-supplied callbacks. One
 * ProgressInterceptor is shared by every request. download and downloadLivePhoto register
 * listeners on it, keyed by URL, before the request starts, and remove them once the stream ends
 * or fails. download handles one file, downloadFiles fetches a list in order, and
 * downloadLivePhoto fetches an image and a video together and saves them as a pair.
 */
package com.melvorio.overseas.network.download

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.melvorio.overseas.SuperApplication
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.LanguageManager
import com.melvorio.overseas.utils.MediaSaver
import com.melvorio.overseas.utils.Utils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.net.URI
import java.util.concurrent.TimeUnit

class FileDownloader(context: Context) {
    private val appContext: Context = context.applicationContext
    private val interceptor = ProgressInterceptor()

    /**
     * Built on first use, so the language, app version and device id in the X-App-Client value are
     * captured once and reused for every later request.
     */
    private val retrofit: Retrofit by lazy {
        val language = LanguageManager.getLanguage()
        val appClient =
            "mp-app/android/${language}/${Utils.getAppVersion()}/${Utils.getAppPackageTag()}/${
                Utils.getOrCreateOaid(SuperApplication.appContext)
            }"

        val httpClient = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val requestBuilder = chain.request().newBuilder()
                    requestBuilder.addHeader("Content-Type", "application/json")
                        .addHeader("X-App-Client", appClient)
                        .addHeader("Accept", "*/*")
                        .header("User-Agent", Utils.getUserAgent())
                    // Unlike the client string, the access token is read on every request, so a
                    // token set or cleared after the client is built still takes effect; no
                    // Authorization header is sent when it is null or empty.
                    if (!EndpointConfig.getAccessToken().isNullOrEmpty()) {
                        requestBuilder.addHeader(
                            "Authorization",
                            "Bearer ${EndpointConfig.getAccessToken()}"
                        )
                    }
                    return chain.proceed(requestBuilder.build())
                }
            })
            .connectTimeout(10, TimeUnit.SECONDS)
            .callTimeout(0, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()

        // Every call passes a full URL through @Url, which takes the place of this base URL, but
        // Retrofit still needs one to build.
        Retrofit.Builder()
            .baseUrl(EndpointConfig.getBaseUrl())
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Returns 0 once the body stream has been handed to the matching MediaSaver call. Returns -1
     * when nothing was saved: for the live photo type, which needs two files, and for any
     * unrecognised type string.
     */
    private fun saveFile(downLoadType: String, body: ResponseBody, name: String): Int {
        Log.d("testtest", "testtest  downLoad name = $name, downLoadType = $downLoadType")
        when (downLoadType) {
            "TYPE_DOWNLOAD_IMAGE" -> {
                MediaSaver.saveJpegToGallery(appContext, body.byteStream(), name)
                return 0
            }

            "TYPE_DOWNLOAD_VIDEO" -> {
                MediaSaver.saveMp4ToMovies(appContext, body.byteStream(), name)
                return 0
            }

            "TYPE_DOWNLOAD_LIVE_PHOTO" -> {
                Log.w("FileDownloader", "TYPE_DOWNLOAD_LIVE_PHOTO should use downloadLivePhoto() method")
                return -1
            }

            "TYPE_DOWNLOAD_GIF" -> {
                MediaSaver.saveGifToGallery(appContext, body.byteStream(), name)
                return 0
            }
        }
        return -1
    }

    @SuppressLint("CheckResult")
    fun download(
        downLoadType: String,
        url: String,
        onProgress: (Int) -> Unit,
        onComplete: (Int) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        Log.d("testtest", "testtest url = $url,   downLoadType = $downLoadType")

        interceptor.addListener(url, object : ProgressInterceptor.ProgressListener {
            override fun onProgress(link: String, progress: Int, total: Long, done: Boolean) {
                onProgress.invoke(progress)
            }
        })

        // 创建下载服务
        val downloadService = retrofit.create(DownloadService::class.java)

        // 发起请求
        val observable = downloadService.downloadFile(url)

        // Saving runs inside the chain, so an exception from MediaSaver reaches onError rather
        // than onComplete. onComplete receives the saveFile code, so -1 arrives there as an
        // ordinary result.
        observable.flatMap { body ->
            Observable.just(saveFile(downLoadType, body, parseImageName(url)))
        }.compose(SchedulerTransformer()).subscribe({ result ->
            interceptor.removeListener(url)
            // The listener is removed on success and on error alike, so each download unregisters
            // what it added.
            onComplete.invoke(result)
        }, { e ->
            interceptor.removeListener(url)
            onError.invoke(e)
        })

    }

    /**
     * Unlike download, this registers no byte-level listener, so progress moves once per saved
     * file. An empty list emits nothing, so neither onComplete nor onError is called.
     */
    fun downloadFiles(
        downLoadType: String,
        fileUrls: List<String>,
        onProgress: (Int) -> Unit,
        onComplete: (Int) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        Log.d("testtest", "testtest url = $fileUrls,   downLoadType = $downLoadType")
        var savedCount = 0
        // concatMap subscribes to the next request only after the previous one finishes, so files
        // are fetched one at a time in list order.
        Observable.fromIterable(fileUrls)
            .concatMap { url ->
                val downloadService = retrofit.create(DownloadService::class.java)
                downloadService.downloadFile(url)
                    .map { response ->
                        Pair(response, url)
                    }.subscribeOn(Schedulers.io())
            }
            .flatMap {
                val body = it.first
                val url = it.second
                Log.d(
                    "testtest",
                    "testtest flatMap fileUrls.indexOf(url) = ${fileUrls.indexOf(url)}"
                )
                // Saving happens before the pair is emitted, so the progress below is reported
                // only after the file is written.
                saveFile(downLoadType, body, parseImageName(url))
                Observable.just(
                    Pair(
                        body,
                        url
                    )
                )
            }
            .compose(SchedulerTransformer())
            .subscribe({ result ->
                val response = result.first
                val url = result.second
                Log.d(
                    "testtest",
                    "testtest response = $response, url = $url, fileUrls.indexOf(url) = ${fileUrls.indexOf(url)}"
                )
                // Progress is the share of the list done, taken from the number of files saved so
                // far. With 3 URLs, the second gives 2 / 3 * 100 = 66.67, truncated to 66,
                // and the last gives exactly 100, which also triggers onComplete.
                savedCount++
                val progress = ((savedCount.toFloat() / fileUrls.size) * 100).toInt()

                onProgress.invoke(progress)
                if (progress == 100) onComplete.invoke(progress)
            }, { e ->
                onError.invoke(e)
            })
    }

    /**
     * 下载实况图(图片+视频)并保存
     * @param downLoadType 下载类型
     * @param imageUrl 图片URL
     * @param videoUrl 视频URL
     * @param onProgress 下载进度回调
     * @param onComplete 完成回调
     * @param onError 错误回调
     */
    @SuppressLint("CheckResult")
    fun downloadLivePhoto(
        downLoadType: String,
        imageUrl: String,
        videoUrl: String,
        onProgress: (Int) -> Unit,
        onComplete: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        Log.d("FileDownloader", "开始下载实况图: type=$downLoadType, image=$imageUrl, video=$videoUrl")

        // 添加监听器
        interceptor.addListener(imageUrl, object : ProgressInterceptor.ProgressListener {
            override fun onProgress(link: String, progress: Int, total: Long, done: Boolean) {
                // If progress runs from 0 to 100, the image fills the first half of the range: 60
                // becomes 30.
                onProgress.invoke(progress / 2)
            }
        })
        interceptor.addListener(videoUrl, object : ProgressInterceptor.ProgressListener {
            override fun onProgress(link: String, progress: Int, total: Long, done: Boolean) {
                // The video fills the second half: 60 becomes 50 + 30 = 80, with integer division
                // dropping any remainder.
                onProgress.invoke(50 + progress / 2)
            }
        })

        val downloadService = retrofit.create(DownloadService::class.java)

        // 并发下载图片和视频
        val imageObservable = downloadService.downloadFile(imageUrl).subscribeOn(Schedulers.io())
        // Each request subscribes on the io scheduler on its own, so the two downloads run at the
        // same time rather than one after the other.
        val videoObservable = downloadService.downloadFile(videoUrl).subscribeOn(Schedulers.io())

        // zip emits only once both responses have arrived, and an error from either request sends
        // the whole chain to onError.
        Observable.zip(imageObservable, videoObservable) { imageResponse, videoResponse ->
            Pair(imageResponse, videoResponse)
        }.flatMap { responses ->
            val imageBody = responses.first
            val videoBody = responses.second

            // 保存实况图
            val imageName = parseImageName(imageUrl).substringBeforeLast(".")
            // The image name without its extension, such as photo for a path ending in photo.jpg,
            // is passed to MediaSaver together with both body streams.
            MediaSaver.closeStreams(appContext, imageBody.byteStream(), videoBody.byteStream(), imageName)
            Observable.just(responses)
        }
            .compose(SchedulerTransformer())
            .subscribe({
                // Listeners for both URLs are cleared before onComplete, so neither callback
                // outlives this download. An exception thrown by onComplete itself is caught and
                // passed to onError.
                try {
                    interceptor.removeListener(imageUrl)
                    interceptor.removeListener(videoUrl)
                    Log.d("FileDownloader", "实况图下载完成")
                    onComplete.invoke()
                } catch (e: Exception) {
                    Log.e("FileDownloader", "保存实况图失败", e)
                    interceptor.removeListener(imageUrl)
                    interceptor.removeListener(videoUrl)
                    onError.invoke(e)
                }
            }, { error ->
                Log.e("FileDownloader", "下载实况图失败", error)
                interceptor.removeListener(imageUrl)
                interceptor.removeListener(videoUrl)
                onError.invoke(error)
            })
    }

    /**
     * Takes the last segment of the URL path and drops any query or fragment, so a URL whose path
     * is /a/pic.png and whose query is w=1 gives pic.png. A malformed URL makes the URI
     * constructor throw URISyntaxException.
     */
    fun parseImageName(url: String): String {
        val uri = URI(url)
        val path = uri.path
        return path.substringAfterLast('/')
    }
}
