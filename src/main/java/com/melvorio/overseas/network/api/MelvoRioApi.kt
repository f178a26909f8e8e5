/*
 * Declares the Retrofit contract for the app's backend. Each method maps one HTTP verb and
 * relative path to a call whose RxJava Observable yields the decoded response model. Paths have no
 * leading slash, so they resolve against the base URL of the Retrofit instance that builds this
 * interface, and every call shares that host. Request data travels either as a serialized request
 * model (@Body) or as query parameters, and a nullable query argument is left out of the URL when
 * it is null. Nothing is sent until the Observable is subscribed, and each subscription issues a
 * fresh request.
 */
package com.melvorio.overseas.network.api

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

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Undo actions reuse the path of the action they reverse. The favorite, like and
 * user_follow/follow paths each have a POST that takes a request body and a DELETE that carries
 * only the target id as a query parameter. Reversing an action therefore needs only the id the
 * caller already holds.
 */
interface MelvoRioApi {
    @GET("api/sign/profile")
    fun profile(): Observable<ProfileResponse>

    @GET("api/config/checkout")
    fun checkOut(): Observable<CheckOutResponse>

    @GET("api/config/config")
    fun config(): Observable<ConfigResponse>

    /**
     * googleLogin and wxAppLogin both decode to GoogleLoginResponse, so either login route leaves
     * the caller with one response shape. wxAppLogin sends only the authorization code, as
     * code=... in the query.
     */
    @POST("api/sign/googleLogin")
    fun googleLogin(@Body request: GoogleLoginRequest): Observable<GoogleLoginResponse>

    @GET("api/sign/wxAppLogin")
    fun wxAppLogin(@Query("code") code: String): Observable<GoogleLoginResponse>

    /**
     * This path lacks the api/ prefix used everywhere else, but it is still relative, so it
     * resolves against the same base URL. The four values go into the query in declaration order,
     * giving sns/oauth2/access_token?appid=...&secret=...&code=...&grant_type=....
     */
    @GET("sns/oauth2/access_token")
    fun wxAccessToken(
        @Query("appid") appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grantType: String
    ): Observable<WxAccessTokenResponse>

    @GET("api/sign/out")
    fun out(): Observable<LogOutResponse>

    @GET("api/sign/deregister")
    fun deregister(): Observable<DeregisterResponse>

    @POST("api/sign/edit")
    fun edit(@Body request: EditRequest): Observable<EditResponse>

    @GET("api/home/appHome")
    fun appHome(): Observable<AppHomeResponse>

    /**
     * rank and guessYouLike decode to the same GuessYouLikeResponse, and rank adds a required type
     * filter. For example, limit=20 and page=2 yield api/home/rank?limit=20&page=2&type=....
     */
    @GET("api/home/rank")
    fun rank(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("type") type: String
    ): Observable<GuessYouLikeResponse>

    @GET("api/home/recommendCreator")
    fun recommendCreator(): Observable<RecommendCreatorResponse>

    @GET("api/home/guessYouLike")
    fun guessYouLike(
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Observable<GuessYouLikeResponse>

    @POST("api/daren/darenInfo")
    fun darenInfo(@Body request: DarenInfoRequest): Observable<DarenInfoResponse>

    @POST("api/daren/pictureList")
    fun pictureList(
        @Query("cId") cId: Int?,
        @Query("childrenId") childrenId: Int?,
        @Query("kouling") kouling: String?,
        @Query("keyword") keyword: String?,
        @Query("moxing") moxing: String?,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("sort") sort: Int
    ): Observable<PictureListResponse>

    /**
     * Takes the same eight query parameters as pictureList, in the same order, so one set of
     * filter values can drive both listings. Only the path and the response model differ.
     */
    @POST("api/daren/collectionList")
    fun collectionList(
        @Query("cId") cId: Int?,
        @Query("childrenId") childrenId: Int?,
        @Query("kouling") kouling: String?,
        @Query("keyword") keyword: String?,
        @Query("moxing") moxing: String?,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("sort") sort: Int
    ): Observable<CollectionListResponse>

    /**
     * There are no limit or page parameters, so the amount returned is decided server-side. It
     * shares BzRecommendResponse with bzRecommend, which does page.
     */
    @GET("api/daren/recommendPictureList")
    fun recommendPictureList(
        @Query("kouling") kouling: String?,
        @Query("cId") cId: Int?,
        @Query("childrenId") childrenId: Int?,
        @Query("moxing") moxing: String?
    ): Observable<BzRecommendResponse>

    /**
     * siteCate and collectionCate take identical filters and both decode to SiteCateResponse; only
     * the path differs. If all three filters are null, the request goes to the bare path with no
     * query string.
     */
    @GET("api/daren/siteCate")
    fun siteCate(
        @Query("cId") cId: Int?,
        @Query("childrenId") childrenId: Int?,
        @Query("kouling") kouling: String?
    ): Observable<SiteCateResponse>

    @GET("api/daren/collectionCate")
    fun collectionCate(
        @Query("cId") cId: Int?,
        @Query("childrenId") childrenId: Int?,
        @Query("kouling") kouling: String?
    ): Observable<SiteCateResponse>

    @GET("api/daren/collectionOptions")
    fun collectionOptions(
        @Query("cId") cId: Int?,
        @Query("childrenId") childrenId: Int?,
        @Query("kouling") kouling: String?
    ): Observable<CollectionOptionsResponse>

    /**
     * collection_id is a String here but an Int in the two collection picture calls below.
     * Retrofit writes query values with toString, so id 42 reaches the server as collection_id=42
     * either way. A null id omits the parameter.
     */
    @GET("api/daren/collectionInfo")
    fun collectionInfo(@Query("collection_id") collectionId: String?): Observable<CollectionInfoResponse>

    @GET("api/daren/collectionPictureList")
    fun collectionPictureList(
        @Query("collection_id") collectionId: Int?,
        @Query("keyword") keyword: String?,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("sort") sort: Int
    ): Observable<CollectionPictureListResponse>

    /**
     * Unlike collectionPictureList, this takes a non-null Int and has no limit or page parameters.
     * The id is therefore always sent.
     */
    @GET("api/daren/collectionAllPictureList")
    fun collectionAllPictureList(@Query("collection_id") collectionId: Int): Observable<CollectionAllPictureListResponse>

    /**
     * vipItems and vipItemsV2 take the same is_trail Int and decode to the same VipItemsResponse.
     * A caller can switch paths without changing how it parses the result.
     */
    @GET("api/user/vipItems")
    fun vipItems(@Query("is_trail") isTrail: Int): Observable<VipItemsResponse>

    @GET("api/user/vipItemsV2")
    fun vipItemsV2(@Query("is_trail") isTrail: Int): Observable<VipItemsResponse>

    @GET("api/user/sampleOrder")
    fun sampleOrder(): Observable<SampleOrderResponse>

    @GET("api/user/orderList")
    fun orderList(
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Observable<OrderListResponse>

    @GET("api/user_follow/list")
    fun followList(
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Observable<FollowListResponse>

    @POST("api/user_follow/follow")
    fun followe(@Body request: FollowRequest): Observable<FollowResponse>

    /**
     * Uses the same path as followe, but with DELETE instead of POST, and the id goes as
     * childrenId in the query. If childrenId is null, the parameter is omitted and the DELETE hits
     * the bare path.
     */
    @DELETE("api/user_follow/follow")
    fun deletFollowe(@Query("childrenId") childrenId: Int?): Observable<FollowResponse>

    /**
     * verifyAndReceipt and restoreAndReceipt take no query parameters, so everything the server
     * checks comes from the serialized request body.
     */
    @POST("api/payment/verifyAndReceipt")
    fun verifyAndReceipt(@Body request: VerifyAndReceiptRequest): Observable<VerifyAndReceiptResponse>

    @POST("api/payment/restoreAndReceipt")
    fun restoreAndReceipt(@Body request: RestoreAndReceiptRequest): Observable<RestoreAndReceiptResponse>

    @POST("api/payment/template")
    fun payTemplate(@Body request: PayTemplateRequest): Observable<PayTemplateResponse>

    @POST("api/payment/create")
    fun create(@Body request: VipCreateRequest): Observable<VipCreateResponse>

    /**
     * Here moxing is a non-null String and is always present in the query. The daren calls, by
     * contrast, treat moxing as an optional filter.
     */
    @GET("api/user/favoriteList")
    fun favoriteList(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("moxing") moxing: String
    ): Observable<FavoriteListResponse>

    @GET("api/user_view_record/list")
    fun recordList(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("sort") sort: Int
    ): Observable<RecordListResponse>

    @POST("api/picture/favorite")
    fun favorite(@Body request: FavoriteRequest): Observable<FavoriteResponse>

    /**
     * The bId query value names the item, and null omits it. deletLike below follows the same
     * pattern on api/picture/like.
     */
    @DELETE("api/picture/favorite")
    fun deletFavorite(@Query("bId") bId: Int?): Observable<FavoriteResponse>

    @POST("api/picture/like")
    fun like(@Body request: LikeRequest): Observable<LikeResponse>

    @DELETE("api/picture/like")
    fun deletLike(@Query("bId") bId: Int?): Observable<LikeResponse>

    /**
     * startDownload, successDownload, failDownload and recordDownload are independent POSTs with
     * their own body models. The server learns of each only when its Observable is subscribed, so
     * the order the server sees is the order of subscription.
     */
    @POST("api/picture/startDownload")
    fun startDownload(@Body request: StartDownloadRequest): Observable<StartDownloadResponse>

    @POST("api/picture/successDownload")
    fun successDownload(@Body request: SuccessDownloadRequest): Observable<SuccessDownloadResponse>

    @POST("api/picture/failDownload")
    fun failDownload(@Body request: FailDownloadRequest): Observable<FailDownloadResponse>

    @POST("api/picture/recordDownload")
    fun recordDownload(@Body request: RecordDownloadRequest): Observable<RecordDownloadResponse>

    @GET("api/auto_renew/status")
    fun autoRenewStatus(): Observable<AutoRenewStatusResponse>

    @POST("api/auto_renew/prepare")
    fun autoRenewPrepare(@Body request: AutoRenewPrepareRequest): Observable<AutoRenewPrepareResponse>

    @POST("api/auto_renew/cancel")
    fun autoRenewCancel(@Body request: AutoRenewCancelRequest): Observable<AutoRenewCancelResponse>

    @GET("api/picture/bzDetail")
    fun bzDetail(@Query("id") id: Int): Observable<BzDetailResponse>

    /**
     * Here cId and childrenId are Strings, while the daren calls use Ints. Because query values
     * are written with toString, cId="7" and cId=7 both produce cId=7. Nulls are omitted; limit
     * and page are always sent.
     */
    @GET("api/picture/bzRecommend")
    fun bzRecommend(
        @Query("kouling") kouling: String?,
        @Query("cId") cId: String?,
        @Query("moxing") moxing: String?,
        @Query("childrenId") childrenId: String?,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Observable<BzRecommendResponse>

    @POST("api/report/report")
    fun report(@Body request: ReportRequest): Observable<ReportResponse>

    @GET("api/report/cate")
    fun reportCate(): Observable<ReportCateResponse>

    @POST("api/feedback/feedback")
    fun feedback(@Body request: FeedBackRequest): Observable<FeedbackResponse>

    @POST("api/cpm/checkout")
    fun pictureCheckout(@Body request: PictureCheckOutRequest): Observable<PictureCheckOutResponse>

    @POST("api/cpm/callback")
    fun callback(@Body request: CallBackRequest): Observable<CallBackResponse>

    @POST("api/cpm/deeplink")
    fun deeplink(@Body request: DeepLinkRequest): Observable<DeepLinkResponse>

    @POST("api/cpm/recordNonDownload")
    fun recordNonDownload(@Body request: RecordNonDownloadRequest): Observable<RecordNonDownloadResponse>

    @POST("api/paste/paste")
    fun paste(@Body request: PasteRequest): Observable<PasteResponse>

    @GET("api/lottery/home")
    fun lotteryHome(): Observable<LotteryHomeResponse>

    /**
     * This is a POST with no parameters and no body, so Retrofit sends an empty request body. Each
     * subscription makes a separate request.
     */
    @POST("api/lottery/draw")
    fun lotteryDraw(): Observable<LotteryDrawResponse>

    /**
     * page is declared before limit, so page 1 with limit 20 produces ?page=1&limit=20. The other
     * paged calls put limit first.
     */
    @GET("api/lottery/records")
    fun lotteryRecords(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<LotteryRecordsResponse>

    /**
     * Both parameters default to null. pageDetail(id = 5) requests api/page/detail?id=5, and
     * pageDetail() requests the bare path with no query at all.
     */
    @GET("api/page/detail")
    fun pageDetail(
        @Query("id") id: Int? = null,
        @Query("channel") channel: String? = null
    ): Observable<PageDetailResponse>

    @GET("api/page/list")
    fun pageList(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("type") type: String
    ): Observable<PageListResponse>

    @GET("api/page/mine")
    fun mine(): Observable<MineResponse>
}
