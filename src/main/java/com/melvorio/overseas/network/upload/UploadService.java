/*
 * Retrofit interface for multipart POST uploads; each call returns an RxJava Observable that emits
 * the server's UploadResponse.
 */
package com.melvorio.overseas.network.upload;

import com.melvorio.overseas.network.model.UploadResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {

    /**
     * Sends every part in the list within one multipart request to the multi-upload path.
     */
    @NotNull
    @Multipart
    @POST("multi-upload")
    Observable<UploadResponse> uploadFiles(@Part @NotNull List<MultipartBody.Part> parts);

    @NotNull
    @Multipart
    @POST("api/upload/upload")
    Observable<UploadResponse> uploadFile(@Part @NotNull MultipartBody.Part part);
}
