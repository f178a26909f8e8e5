/*
 * Builds and caches Retrofit clients and exposes one thin method per server call, each returning
 * an RxJava Observable. Nearly every call goes through one shared client for the configured base
 * URL, built on first use with a custom Gson, a signing and an auth interceptor, and 10-second
 * timeouts. A second cached client serves a separate fixed host and is used only for the token
 * exchange. pageDetail is the exception: it gets a fresh, uncached client built with the no-cache
 * flag. config also writes the returned settings into shared preferences as a side effect before
 * passing the response on.
 */
package com.melvorio.overseas.network

import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.melvorio.overseas.network.api.MelvoRioApi
import com.melvorio.overseas.network.model.AppHomeResponse
import com.melvorio.overseas.network.model.AutoRenewCancelRequest
import com.melvorio.overseas.network.model.AutoRenewCancelResponse
import com.melvorio.overseas.network.model.AutoRenewPrepareRequest
import com.melvorio.overseas.network.model.AutoRenewPrepareResponse
import com.melvorio.overseas.network.model.AutoRenewStatusResponse
import com.melvorio.overseas.network.model.BzDetailResponse
import com.melvorio.overseas.network.model.BzRecommendResponse
import com.melvorio.overseas.network.model.CallBackRequest
import com.melvorio.overseas.network.model.CallBackResponse
import com.melvorio.overseas.network.model.CheckOutResponse
import com.melvorio.overseas.network.model.CollectionAllPictureListResponse
import com.melvorio.overseas.network.model.CollectionInfoResponse
import com.melvorio.overseas.network.model.CollectionListResponse
import com.melvorio.overseas.network.model.CollectionOptionsResponse
import com.melvorio.overseas.network.model.CollectionPictureListResponse
import com.melvorio.overseas.network.model.ConfigResponse
import com.melvorio.overseas.network.model.DarenInfoRequest
import com.melvorio.overseas.network.model.DarenInfoResponse
import com.melvorio.overseas.network.model.DeepLinkRequest
import com.melvorio.overseas.network.model.DeepLinkResponse
import com.melvorio.overseas.network.model.DeregisterResponse
import com.melvorio.overseas.network.model.EditRequest
import com.melvorio.overseas.network.model.EditResponse
import com.melvorio.overseas.network.model.FailDownloadRequest
import com.melvorio.overseas.network.model.FailDownloadResponse
import com.melvorio.overseas.network.model.FavoriteListResponse
import com.melvorio.overseas.network.model.FavoriteRequest
import com.melvorio.overseas.network.model.FavoriteResponse
import com.melvorio.overseas.network.model.FeedBackRequest
import com.melvorio.overseas.network.model.FeedbackResponse
import com.melvorio.overseas.network.model.FollowListResponse
import com.melvorio.overseas.network.model.FollowRequest
import com.melvorio.overseas.network.model.FollowResponse
import com.melvorio.overseas.network.model.GoogleLoginRequest
import com.melvorio.overseas.network.model.GoogleLoginResponse
import com.melvorio.overseas.network.model.GuessYouLikeResponse
import com.melvorio.overseas.network.model.LikeRequest
import com.melvorio.overseas.network.model.LikeResponse
import com.melvorio.overseas.network.model.LogOutResponse
import com.melvorio.overseas.network.model.LotteryDrawResponse
import com.melvorio.overseas.network.model.LotteryHomeResponse
import com.melvorio.overseas.network.model.LotteryRecordsResponse
import com.melvorio.overseas.network.model.MineResponse
import com.melvorio.overseas.network.model.OrderListResponse
import com.melvorio.overseas.network.model.PageDetailResponse
import com.melvorio.overseas.network.model.PageListResponse
import com.melvorio.overseas.network.model.PasteRequest
import com.melvorio.overseas.network.model.PasteResponse
import com.melvorio.overseas.network.model.PayTemplateRequest
import com.melvorio.overseas.network.model.PayTemplateResponse
import com.melvorio.overseas.network.model.PictureCheckOutRequest
import com.melvorio.overseas.network.model.PictureCheckOutResponse
import com.melvorio.overseas.network.model.PictureListResponse
import com.melvorio.overseas.network.model.ProfileResponse
import com.melvorio.overseas.network.model.RecommendCreatorResponse
import com.melvorio.overseas.network.model.RecordDownloadRequest
import com.melvorio.overseas.network.model.RecordDownloadResponse
import com.melvorio.overseas.network.model.RecordListResponse
import com.melvorio.overseas.network.model.RecordNonDownloadRequest
import com.melvorio.overseas.network.model.RecordNonDownloadResponse
import com.melvorio.overseas.network.model.ReportCateResponse
import com.melvorio.overseas.network.model.ReportRequest
import com.melvorio.overseas.network.model.ReportResponse
import com.melvorio.overseas.network.model.RestoreAndReceiptRequest
import com.melvorio.overseas.network.model.RestoreAndReceiptResponse
import com.melvorio.overseas.network.model.SampleOrderResponse
import com.melvorio.overseas.network.model.SiteCateResponse
import com.melvorio.overseas.network.model.StartDownloadRequest
import com.melvorio.overseas.network.model.StartDownloadResponse
import com.melvorio.overseas.network.model.SuccessDownloadRequest
import com.melvorio.overseas.network.model.SuccessDownloadResponse
import com.melvorio.overseas.network.model.VerifyAndReceiptRequest
import com.melvorio.overseas.network.model.VerifyAndReceiptResponse
import com.melvorio.overseas.network.model.VipCreateRequest
import com.melvorio.overseas.network.model.VipCreateResponse
import com.melvorio.overseas.network.model.VipItemsResponse
import com.melvorio.overseas.network.model.WxAccessTokenResponse
import com.melvorio.overseas.network.transformer.DynamicFieldAdapter
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.utils.EndpointConfig

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Process-wide singleton, so both cached clients, with their interceptors and connection pools,
 * are shared by every caller in the app.
 */
object Controller {
    /**
     * Default client, built by the first getRetrofit() call that does not pass noCache and reused
     * after that; no-cache builds never replace it.
     */
    private var retrofit: Retrofit? = null
    /**
     * Client for the second host, filled once by getWxRetrofit and never cleared in this object.
     */
    private var wxRetrofit: Retrofit? = null

    // With noCache a fresh instance is built and not stored for reuse.
    private fun getRetrofit(noCache: Boolean = false): Retrofit {
        // Return the cached instance when one exists, so EndpointConfig.baseUrl is read only once
        // for cached calls; a later change to it reaches only no-cache builds.
        if (!noCache) {
            retrofit?.let { return it }
        }
        // Routes log lines to Log.d under the tag "REST"; at Level.NONE the interceptor passes
        // traffic through without writing anything.
        val logging = HttpLoggingInterceptor{Log.d("REST",it)}
        logging.level = HttpLoggingInterceptor.Level.NONE

        // The adapter is registered for the exact type String, so Gson uses it for every String
        // value it reads or writes through this client's converter.
        val gson: Gson = GsonBuilder().registerTypeAdapter(String::class.java, DynamicFieldAdapter()).create()
        // Application interceptors run in the order added: logging sees the request before
        // SignInterceptor and AuthInterceptor change it, and sees the response after they return.
        // callTimeout caps the whole call at 10 seconds, even when connect and read together could
        // take longer. Retrofit requires the base URL to end in "/" if it has path segments; it
        // throws at build time otherwise. RxJava2CallAdapterFactory.create() runs each call on the
        // thread that subscribes, so callers pick the scheduler.
        val retrofitNew = Retrofit.Builder()
            .client(OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(SignInterceptor())
                .addInterceptor(AuthInterceptor(noCache))
                .connectTimeout(10, TimeUnit.SECONDS)
                .callTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build()
            )
            .baseUrl(EndpointConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Only default builds are cached. A no-cache build is returned to its single caller and
        // dropped, so its AuthInterceptor(true) never handles other calls.
        if (!noCache) {
            retrofit = retrofitNew
        }
        return retrofitNew
    }

    /**
     * Same check-then-build pattern as getRetrofit, but with no no-cache path: the first build is
     * reused for the life of the process.
     */
    private fun getWxRetrofit(): Retrofit {
        wxRetrofit?.let { return it }

        val logging = HttpLoggingInterceptor { Log.d("REST", it) }
        logging.level = HttpLoggingInterceptor.Level.NONE

        val gson: Gson = GsonBuilder().registerTypeAdapter(String::class.java, DynamicFieldAdapter()).create()
        // Differs from the default client only in its two interceptors and its fixed base URL; the
        // Gson setup, timeouts and call adapter are the same.
        val retrofitNew = Retrofit.Builder()
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .addInterceptor(WxSignInterceptor())
                    .addInterceptor(WxAuthInterceptor())
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .callTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build()
            )
            .baseUrl("https://api.weixin.qq.com/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        // Cached before returning, so later wxAccessToken calls reuse this client and its
        // connection pool.
        wxRetrofit = retrofitNew
        return retrofitNew
    }

    fun appHome(): Observable<AppHomeResponse> {
        // Each wrapper calls create() again; Retrofit returns a new proxy for the interface, while
        // the Retrofit instance and its OkHttpClient stay shared. The returned Observable is cold:
        // no request is sent until someone subscribes.
        return getRetrofit().create(MelvoRioApi::class.java).appHome()
    }

    fun bzRecommend(
        cat_ids: String?,
        tag_ids: String?,
        render_ids: String?,
        sorts: String?,
        page: Int,
        pageSize: Int
    ): Observable<BzRecommendResponse> {
        // The API takes limit before page, so pageSize goes first; page and pageSize are plain
        // numbers and are not checked here.
        return getRetrofit().create(MelvoRioApi::class.java).bzRecommend(cat_ids, tag_ids, render_ids, sorts, limit = pageSize, page = page)
    }

    fun bzDetail(pic_id: Int): Observable<BzDetailResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).bzDetail(pic_id)
    }

    fun config(): Observable<ConfigResponse> {
        // doOnNext runs before downstream subscribers receive the response, so the stored copy is
        // written before their onNext is called. It is written only when the call succeeds; an
        // error skips it.
        return getRetrofit().create(MelvoRioApi::class.java).config().doOnNext { response ->
            val config = response.data
            // When data is null, nothing is written and any previously stored "config" stays in
            // place.
            if (config != null) {
                // If getPrefs() returns null, the safe calls skip the write silently. apply()
                // saves asynchronously, and the JSON comes from a plain Gson without
                // DynamicFieldAdapter, so Strings are written in Gson's default form.
                val sharedPreferences = Utils.instance.getPrefs()
                sharedPreferences
                    ?.edit()
                    ?.putString("config", GsonBuilder().create().toJson(config))
                    ?.apply()
            }
        }
    }

    fun wxAccessToken(
        appid: String,
        secret: String,
        code: String,
        grant_type: String
    ): Observable<WxAccessTokenResponse> {
        // The only call on the second host's client. The named arguments map the snake_case Kotlin
        // parameters to the interface's camelCase ones, so reordering either list does not mix up
        // values.
        return getWxRetrofit()
            .create(MelvoRioApi::class.java)
            .wxAccessToken(
                appid = appid,
                secret = secret,
                code = code,
                grantType = grant_type
            )
    }

    fun deeplink(request: DeepLinkRequest): Observable<DeepLinkResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).deeplink(request)
    }

    fun deregister(): Observable<DeregisterResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).deregister()
    }

    fun out(): Observable<LogOutResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).out()
    }

    /**
     * The request body is forwarded unchanged; the sign-in result comes back in a
     * GoogleLoginResponse.
     */
    fun googleLogin(request: GoogleLoginRequest): Observable<GoogleLoginResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).googleLogin(request)
    }

    /**
     * Returns the same GoogleLoginResponse type as googleLogin, so one handler can process either
     * login result. It goes through the default client, not the second host's.
     */
    fun wxAppLogin(code: String): Observable<GoogleLoginResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).wxAppLogin(code)
    }

    fun mine(): Observable<MineResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).mine()
    }

    fun profile(): Observable<ProfileResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).profile()
    }

    fun autoRenewPrepare(request: AutoRenewPrepareRequest): Observable<AutoRenewPrepareResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).autoRenewPrepare(request)
    }

    fun autoRenewCancel(request: AutoRenewCancelRequest): Observable<AutoRenewCancelResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).autoRenewCancel(request)
    }

    fun autoRenewStatus(): Observable<AutoRenewStatusResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).autoRenewStatus()
    }

    fun vipItems(pic_id: Int): Observable<VipItemsResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).vipItems(pic_id)
    }

    fun vipItemsV2(pic_id: Int): Observable<VipItemsResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).vipItemsV2(pic_id)
    }

    fun vipCreate(request: VipCreateRequest): Observable<VipCreateResponse> {
        // Forwards to the interface method named create, not to a method named vipCreate.
        return getRetrofit().create(MelvoRioApi::class.java).create(request)
    }

    fun checkOut(): Observable<CheckOutResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).checkOut()
    }

    fun payTemplate(request: PayTemplateRequest): Observable<PayTemplateResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).payTemplate(request)
    }

    fun verifyAndReceipt(request: VerifyAndReceiptRequest): Observable<VerifyAndReceiptResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).verifyAndReceipt(request)
    }

    fun restoreAndReceipt(request: RestoreAndReceiptRequest): Observable<RestoreAndReceiptResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).restoreAndReceipt(request)
    }

    fun siteCate(
        cat_id: Int?,
        level: Int?,
        scenes: String?
    ): Observable<SiteCateResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).siteCate(cat_id, level, scenes)
    }

    fun pictureList(
        cat1_id: Int?,
        cat2_id: Int?,
        scenes: String?,
        filter: String?,
        sorts: String?,
        cursor_score: Int,
        cursor_pic_id: Int,
        pageSize: Int
    ): Observable<PictureListResponse> {
        // Cursor-based paging: cursor_score and cursor_pic_id come from the last item of the
        // previous page, instead of a page number.
        return getRetrofit().create(MelvoRioApi::class.java)
            .pictureList(cat1_id, cat2_id, scenes, filter, sorts, cursor_score, cursor_pic_id, pageSize)
    }

    fun recommendPictureList(
        scenes: String?,
        pic_id: Int?,
        pic_uk_version: Int?,
        user_id: String?
    ): Observable<BzRecommendResponse> {
        return getRetrofit().create(MelvoRioApi::class.java)
            .recommendPictureList(scenes, pic_id, pic_uk_version, user_id)
    }

    /**
     * Shares GuessYouLikeResponse with guessYouLike, so ranked lists and recommendation lists
     * parse into the same model.
     */
    fun rank(page: Int, pageSize: Int, type: String): Observable<GuessYouLikeResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).rank(page, pageSize, type)
    }

    fun recommendCreator(): Observable<RecommendCreatorResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).recommendCreator()
    }

    fun darenInfo(request: DarenInfoRequest): Observable<DarenInfoResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).darenInfo(request)
    }

    fun collectionAllPictureList(collection_id: Int): Observable<CollectionAllPictureListResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).collectionAllPictureList(collection_id)
    }

    fun guessYouLike(page: Int, pageSize: Int): Observable<GuessYouLikeResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).guessYouLike(page, pageSize)
    }

    fun paste(request: PasteRequest): Observable<PasteResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).paste(request)
    }

    fun sampleOrder(): Observable<SampleOrderResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).sampleOrder()
    }

    fun failDownload(request: FailDownloadRequest): Observable<FailDownloadResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).failDownload(request)
    }

    fun recordDownload(request: RecordDownloadRequest): Observable<RecordDownloadResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).recordDownload(request)
    }

    fun recordNonDownload(request: RecordNonDownloadRequest): Observable<RecordNonDownloadResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).recordNonDownload(request)
    }

    fun startDownload(request: StartDownloadRequest): Observable<StartDownloadResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).startDownload(request)
    }

    fun successDownload(request: SuccessDownloadRequest): Observable<SuccessDownloadResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).successDownload(request)
    }

    fun recordList(page: Int, pageSize: Int, id: Int): Observable<RecordListResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).recordList(page, pageSize, id)
    }

    fun pageList(page: Int, pageSize: Int, type: String): Observable<PageListResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).pageList(page, pageSize, type)
    }

    fun pageDetail(id: Int?, paypag_payposition_id: String?): Observable<PageDetailResponse> {
        // getRetrofit(true) builds a whole new Retrofit and OkHttpClient on every call, with
        // AuthInterceptor given true. The cached default client is neither used nor changed, and
        // each call opens its own connection pool.
        return getRetrofit(true).create(MelvoRioApi::class.java).pageDetail(
            id = id,
            channel = paypag_payposition_id
        )
    }

    fun report(request: ReportRequest): Observable<ReportResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).report(request)
    }

    fun reportCate(): Observable<ReportCateResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).reportCate()
    }

    fun feedBack(request: FeedBackRequest): Observable<FeedbackResponse> {
        // The Kotlin name feedBack forwards to the interface method feedback; the response type is
        // FeedbackResponse.
        return getRetrofit().create(MelvoRioApi::class.java).feedback(request)
    }

    fun favorite(request: FavoriteRequest): Observable<FavoriteResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).favorite(request)
    }

    fun deletFavorite(uidList: Int?): Observable<FavoriteResponse> {
        // Sends a single nullable Int through unchanged; the result reuses FavoriteResponse, the
        // same type favorite returns.
        return getRetrofit().create(MelvoRioApi::class.java).deletFavorite(uidList)
    }

    /**
     * pageSizeStr is an Int despite its name and goes to the API as the second argument, after
     * page.
     */
    fun favoriteList(page: Int, pageSizeStr: Int, moxing: String): Observable<FavoriteListResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).favoriteList(page, pageSizeStr, moxing)
    }

    fun like(request: LikeRequest): Observable<LikeResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).like(request)
    }

    fun deletLike(uidList: Int?): Observable<LikeResponse> {
        // Sends a single nullable Int and reuses LikeResponse, the same type like returns.
        return getRetrofit().create(MelvoRioApi::class.java).deletLike(uidList)
    }

    fun lotteryHome(): Observable<LotteryHomeResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).lotteryHome()
    }

    fun lotteryRecords(page: Int, pageSizeStr: Int): Observable<LotteryRecordsResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).lotteryRecords(page, pageSizeStr)
    }

    fun lotteryDraw(): Observable<LotteryDrawResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).lotteryDraw()
    }

    fun orderList(page: Int, pageSize: Int): Observable<OrderListResponse> {
        // Page-number paging, like bzRecommend; callers advance page themselves.
        return getRetrofit().create(MelvoRioApi::class.java).orderList(page, pageSize)
    }

    fun callback(request: CallBackRequest): Observable<CallBackResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).callback(request)
    }

    fun pictureCheckout(request: PictureCheckOutRequest): Observable<PictureCheckOutResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).pictureCheckout(request)
    }

    fun edit(request: EditRequest): Observable<EditResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).edit(request)
    }

    fun followList(page: Int, pageSize: Int): Observable<FollowListResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).followList(page, pageSize)
    }

    fun followe(request: FollowRequest): Observable<FollowResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).followe(request)
    }

    fun deletFollowe(id: Int?): Observable<FollowResponse> {
        // Returns FollowResponse, the same type followe returns for the opposite action.
        return getRetrofit().create(MelvoRioApi::class.java).deletFollowe(id)
    }

    fun collectionInfo(info_uk: String?): Observable<CollectionInfoResponse> {
        return getRetrofit().create(MelvoRioApi::class.java).collectionInfo(info_uk)
    }

    fun collectionPictureList(collection_id: Int?, info_uk: String?, cursor_collection_pic_id: Int, cursor_score: Int, pageSize: Int): Observable<CollectionPictureListResponse> {
        // Named arguments keep the three Int values from being swapped, because all are Int and
        // would compile in any order.
        return getRetrofit().create(MelvoRioApi::class.java).collectionPictureList(
            collectionId = collection_id,
            keyword = info_uk,
            limit = cursor_collection_pic_id,
            page = cursor_score,
            sort = pageSize
        )
    }

    fun collectionCate(cat_id: Int?, level: Int?, scene: String?): Observable<SiteCateResponse> {
        // Returns SiteCateResponse, the same model siteCate returns, so both category lists parse
        // into one type. Note that this method's last parameter is scene, while siteCate's is
        // scenes.
        return getRetrofit().create(MelvoRioApi::class.java).collectionCate(
            cId = cat_id,
            childrenId = level,
            kouling = scene
        )
    }

    fun collectionOptions(cat_id: Int?, level: Int?, info_uk: String?): Observable<CollectionOptionsResponse> {
        // All three parameters are nullable and passed through as given; this method does no
        // defaulting.
        return getRetrofit().create(MelvoRioApi::class.java).collectionOptions(
            cId = cat_id,
            childrenId = level,
            kouling = info_uk
        )
    }

    fun collectionList(
        cat_id: Int?,
        level: Int?,
        filter_uk: String?,
        keyword: String?,
        cursor_rank: String?,
        cursor_id: Int,
        cursor_updated_at: Int,
        pageSize: Int
    ): Observable<CollectionListResponse> {
        // Mixed cursor: cursor_rank is a nullable String, while cursor_id and cursor_updated_at
        // are non-null Ints. Named arguments keep each value in its own slot.
        return getRetrofit().create(MelvoRioApi::class.java).collectionList(
            cId = cat_id,
            childrenId = level,
            kouling = filter_uk,
            keyword = keyword,
            moxing = cursor_rank,
            limit = cursor_id,
            page = cursor_updated_at,
            sort = pageSize
        )
    }
}
