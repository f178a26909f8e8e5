/*
 * Declares a Retrofit endpoint that streams a file from a full URL as an RxJava Observable,
 * optionally sending a Range header for a partial request.
 */
package com.melvorio.overseas.network.download

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {

    /**
     * 下载文件
     * @param url 文件的完整URL
     * @return Observable<ResponseBody>
     */
    @Streaming
    @GET
    fun downloadFile(@Url url: String, @Header("Range") range: String? = null): Observable<ResponseBody>
}
