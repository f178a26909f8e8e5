/*
 * Gives the app one entry point for its server calls. Each method packs its arguments, either
 * directly into a Controller call or into a request model, and returns Controller's Observable
 * with a new PrintLogTransformer composed onto it. The endpoint methods read and write no fields,
 * so they can be called in any order and any number of times. Errors are not caught here and
 * travel down the returned stream. getErrorFromThrowable is the one helper offered for turning a
 * throwable into an Error.
 */
package com.melvorio.overseas.network

import android.content.Context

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
import com.melvorio.overseas.network.transformer.PrintLogTransformer

import io.reactivex.Observable

import java.util.HashMap

/**
 * Wrapper over Controller to expose network endpoints with simple names.
 */
class Gone(private val context: Context? = null) {

    /**
     * Both arguments default to null, so pageDetail() with no arguments compiles; the nulls reach
     * Controller unchanged.
     */
    fun pageDetail(pageId: Int? = null, pageType: String? = null): Observable<PageDetailResponse> =
        Controller.pageDetail(pageId, pageType).compose(PrintLogTransformer())

    fun appHome(): Observable<AppHomeResponse> = Controller.appHome().compose(PrintLogTransformer())

    /**
     * The contract code becomes the only field of AutoRenewCancelRequest; it must be non-null, but
     * an empty string is not rejected here.
     */
    fun autoRenewCancel(contractCode: String): Observable<AutoRenewCancelResponse> =
        Controller.autoRenewCancel(AutoRenewCancelRequest(contractCode)).compose(PrintLogTransformer())

    /**
     * The request is built with periodId first and renewType second, the reverse of this method's
     * parameter order, so autoRenewPrepare(1, 30) yields AutoRenewPrepareRequest(30, 1); keep that
     * mapping in mind when changing either signature.
     */
    fun autoRenewPrepare(renewType: Int, periodId: Int): Observable<AutoRenewPrepareResponse> =
        Controller.autoRenewPrepare(AutoRenewPrepareRequest(periodId, renewType)).compose(PrintLogTransformer())

    /**
     * Shares no state with autoRenewPrepare or autoRenewCancel, so any ordering among the three is
     * left to callers.
     */
    fun autoRenewStatus(): Observable<AutoRenewStatusResponse> = Controller.autoRenewStatus().compose(PrintLogTransformer())

    /**
     * bzId goes straight to Controller as a bare Int, unlike methods such as autoRenewCancel that
     * wrap their input in a request model.
     */
    fun bzDetail(bzId: Int): Observable<BzDetailResponse> = Controller.bzDetail(bzId).compose(PrintLogTransformer())

    /**
     * The four filters may be null, while page and pageSize may not; all six are forwarded
     * positionally in declaration order, so reordering parameters here changes what Controller
     * receives.
     */
    fun bzRecommend(
        keyword: String?,
        category: String?,
        tag: String?,
        sort: String?,
        page: Int,
        pageSize: Int
    ): Observable<BzRecommendResponse> = Controller.bzRecommend(keyword, category, tag, sort, page, pageSize).compose(PrintLogTransformer())

    /**
     * userId, callbackType and the free-form params map all travel in one CallBackRequest, and any
     * of them may be null.
     */
    fun callback(
        userId: Int?,
        callbackType: String?,
        params: HashMap<String, Any>?
    ): Observable<CallBackResponse> = Controller.callback(CallBackRequest(userId, callbackType, params)).compose(PrintLogTransformer())

    fun checkOut(): Observable<CheckOutResponse> = Controller.checkOut().compose(PrintLogTransformer())

    fun collectionAllPictureList(collectionId: Int): Observable<CollectionAllPictureListResponse> =
        Controller.collectionAllPictureList(collectionId).compose(PrintLogTransformer())

    /**
     * Returns SiteCateResponse, the same type siteCate returns, so both results can be handled by
     * the same code; all three filters may be null.
     */
    fun collectionCate(
        cateId: Int?,
        parentId: Int?,
        keyword: String?
    ): Observable<SiteCateResponse> = Controller.collectionCate(cateId, parentId, keyword).compose(PrintLogTransformer())

    /**
     * Unlike the other collection calls, the collection id here is a nullable String rather than
     * an Int.
     */
    fun collectionInfo(collectionId: String?): Observable<CollectionInfoResponse> =
        Controller.collectionInfo(collectionId).compose(PrintLogTransformer())

    /**
     * Eight arguments are forwarded positionally; cateId and parentId are both Int? and keyword,
     * sort and tag are all String?, so swapping two neighbours still compiles but sends the wrong
     * values.
     */
    fun collectionList(
        cateId: Int?,
        parentId: Int?,
        keyword: String?,
        sort: String?,
        tag: String?,
        page: Int,
        pageSize: Int,
        type: Int
    ): Observable<CollectionListResponse> = Controller.collectionList(cateId, parentId, keyword, sort, tag, page, pageSize, type)
        .compose(PrintLogTransformer())

    fun collectionOptions(
        cateId: Int?,
        parentId: Int?,
        keyword: String?
    ): Observable<CollectionOptionsResponse> = Controller.collectionOptions(cateId, parentId, keyword).compose(PrintLogTransformer())

    fun collectionPictureList(
        collectionId: Int?,
        keyword: String?,
        page: Int,
        pageSize: Int,
        type: Int
    ): Observable<CollectionPictureListResponse> = Controller.collectionPictureList(collectionId, keyword, page, pageSize, type)
        .compose(PrintLogTransformer())

    fun config(): Observable<ConfigResponse> = Controller.config().compose(PrintLogTransformer())

    fun darenInfo(
        name: String?,
        avatar: String?,
        bio: String?
    ): Observable<DarenInfoResponse> = Controller.darenInfo(DarenInfoRequest(name, avatar, bio)).compose(PrintLogTransformer())

    fun deeplink(
        link: String?,
        source: Int?,
        targetId: Int?,
        targetType: Int?
    ): Observable<DeepLinkResponse> = Controller.deeplink(DeepLinkRequest(link, source, targetId, targetType)).compose(PrintLogTransformer())

    /**
     * Unlike favorite, which wraps its id in FavoriteRequest, this passes the bare id to
     * Controller; both return FavoriteResponse, so adding and removing can be handled alike.
     */
    fun deletFavorite(favoriteId: Int?): Observable<FavoriteResponse> =
        Controller.deletFavorite(favoriteId).compose(PrintLogTransformer())

    /**
     * Mirrors followe: the bare id goes to Controller unwrapped, and the result shares
     * FollowResponse with the follow call.
     */
    fun deletFollowe(followId: Int?): Observable<FollowResponse> =
        Controller.deletFollowe(followId).compose(PrintLogTransformer())

    /**
     * Counterpart of like: a bare nullable id instead of a LikeRequest, with the same LikeResponse
     * type back.
     */
    fun deletLike(likeId: Int?): Observable<LikeResponse> =
        Controller.deletLike(likeId).compose(PrintLogTransformer())

    /**
     * Nothing local is cleared here, so any sign-out work after deregistering falls to the caller.
     */
    fun deregister(): Observable<DeregisterResponse> = Controller.deregister().compose(PrintLogTransformer())

    fun edit(nickname: String?, avatar: String?): Observable<EditResponse> =
        Controller.edit(EditRequest(nickname, avatar)).compose(PrintLogTransformer())

    /**
     * Takes the same kind of downloadId string as successDownload. Nothing in this class ties it
     * to an earlier startDownload, so any start-then-success-or-fail order is left to callers.
     */
    fun failDownload(downloadId: String?): Observable<FailDownloadResponse> =
        Controller.failDownload(FailDownloadRequest(downloadId)).compose(PrintLogTransformer())

    /**
     * favoriteId goes into FavoriteRequest, while deletFavorite takes the same kind of id without
     * the wrapper.
     */
    fun favorite(favoriteId: Int?): Observable<FavoriteResponse> =
        Controller.favorite(FavoriteRequest(favoriteId)).compose(PrintLogTransformer())

    /**
     * page and pageSize are both Int and positional, so swapping them still compiles; moxing is a
     * required String passed through as is.
     */
    fun favoriteList(page: Int, pageSize: Int, moxing: String): Observable<FavoriteListResponse> =
        Controller.favoriteList(page, pageSize, moxing).compose(PrintLogTransformer())

    /**
     * The public name is feedback, but the Controller method is feedBack; the list may be null,
     * while content and name may not.
     */
    fun feedback(content: String, name: String, list: List<String>?): Observable<FeedbackResponse> =
        Controller.feedBack(FeedBackRequest(content, name, list)).compose(PrintLogTransformer())

    fun followList(page: Int, pageSize: Int): Observable<FollowListResponse> =
        Controller.followList(page, pageSize).compose(PrintLogTransformer())

    /**
     * userId is wrapped in FollowRequest; the same FollowResponse type comes back from
     * deletFollowe.
     */
    fun followe(userId: Int?): Observable<FollowResponse> =
        Controller.followe(FollowRequest(userId)).compose(PrintLogTransformer())

    /**
     * The ?. call skips the stack trace when e is null; the returned Error is built from two empty
     * strings for every input, so no detail of e is carried in it.
     */
    fun getErrorFromThrowable(e: Throwable?): com.melvorio.overseas.network.model.Error {
        e?.printStackTrace()
        return com.melvorio.overseas.network.model.Error("", "")
    }

    /**
     * Only idToken and code come from the caller; this method always fills the third field of
     * GoogleLoginRequest with null.
     */
    fun googleLogin(
        idToken: String,
        code: String
    ): Observable<GoogleLoginResponse> = Controller.googleLogin(GoogleLoginRequest(idToken, code, null)).compose(PrintLogTransformer())

    /**
     * Returns GuessYouLikeResponse, the same type rank returns, so both lists can share parsing.
     */
    fun guessYouLike(page: Int, pageSize: Int): Observable<GuessYouLikeResponse> =
        Controller.guessYouLike(page, pageSize).compose(PrintLogTransformer())

    fun like(likeId: Int?): Observable<LikeResponse> =
        Controller.like(LikeRequest(likeId)).compose(PrintLogTransformer())

    /**
     * The public name logout maps to Controller.out, so a search for a logout method in Controller
     * finds nothing under that name.
     */
    fun logout(): Observable<LogOutResponse> = Controller.out().compose(PrintLogTransformer())

    fun lotteryDraw(): Observable<LotteryDrawResponse> = Controller.lotteryDraw().compose(PrintLogTransformer())

    fun lotteryHome(): Observable<LotteryHomeResponse> = Controller.lotteryHome().compose(PrintLogTransformer())

    fun lotteryRecords(page: Int, pageSize: Int): Observable<LotteryRecordsResponse> =
        Controller.lotteryRecords(page, pageSize).compose(PrintLogTransformer())

    fun mine(): Observable<MineResponse> = Controller.mine().compose(PrintLogTransformer())

    /**
     * page and pageSize pass through in that order with no bounds check, so zero or negative
     * values reach Controller as given.
     */
    fun orderList(page: Int, pageSize: Int): Observable<OrderListResponse> =
        Controller.orderList(page, pageSize).compose(PrintLogTransformer())

    /**
     * type is a String here, whereas recordList takes an Int type.
     */
    fun pageList(page: Int, pageSize: Int, type: String): Observable<PageListResponse> =
        Controller.pageList(page, pageSize, type).compose(PrintLogTransformer())

    fun paste(content: String?): Observable<PasteResponse> =
        Controller.paste(PasteRequest(content)).compose(PrintLogTransformer())

    /**
     * Only templateId is required; couponId, payType, channel and source are nullable and go into
     * PayTemplateRequest in declaration order.
     */
    fun payTemplate(
        templateId: Int,
        couponId: Int?,
        payType: Int?,
        channel: Int?,
        source: Int?
    ): Observable<PayTemplateResponse> = Controller.payTemplate(PayTemplateRequest(templateId, couponId, payType, channel, source))
        .compose(PrintLogTransformer())

    /**
     * bId and count go into PictureCheckOutRequest; count is not checked, so zero or negative
     * values are forwarded.
     */
    fun pictureCheckout(bId: String, count: Int): Observable<PictureCheckOutResponse> =
        Controller.pictureCheckout(PictureCheckOutRequest(bId, count)).compose(PrintLogTransformer())

    /**
     * Has the same eight-argument shape as collectionList and is forwarded positionally, so a
     * swapped pair of Int? or String? neighbours still compiles.
     */
    fun pictureList(
        cateId: Int?,
        parentId: Int?,
        keyword: String?,
        sort: String?,
        tag: String?,
        page: Int,
        pageSize: Int,
        type: Int
    ): Observable<PictureListResponse> = Controller.pictureList(cateId, parentId, keyword, sort, tag, page, pageSize, type)
        .compose(PrintLogTransformer())

    fun profile(): Observable<ProfileResponse> = Controller.profile().compose(PrintLogTransformer())

    /**
     * Shares GuessYouLikeResponse with guessYouLike; the extra String type is passed through
     * untouched.
     */
    fun rank(page: Int, pageSize: Int, type: String): Observable<GuessYouLikeResponse> =
        Controller.rank(page, pageSize, type).compose(PrintLogTransformer())

    fun recommendCreator(): Observable<RecommendCreatorResponse> =
        Controller.recommendCreator().compose(PrintLogTransformer())

    /**
     * Unlike bzRecommend, page and pageSize are nullable here and the order is keyword, page,
     * pageSize, sort, yet the response is the same BzRecommendResponse.
     */
    fun recommendPictureList(
        keyword: String?,
        page: Int?,
        pageSize: Int?,
        sort: String?
    ): Observable<BzRecommendResponse> = Controller.recommendPictureList(keyword, page, pageSize, sort)
        .compose(PrintLogTransformer())

    fun recordDownload(
        pictureId: Int?,
        source: String?,
        params: HashMap<String, Any>?
    ): Observable<RecordDownloadResponse> = Controller.recordDownload(RecordDownloadRequest(pictureId, source, params?.let { HashMap<String, Any?>(it) }))
        .compose(PrintLogTransformer())

    fun recordList(page: Int, pageSize: Int, type: Int): Observable<RecordListResponse> =
        Controller.recordList(page, pageSize, type).compose(PrintLogTransformer())

    /**
     * Like recordDownload, but with the business type, its id and the ad's cId placed before the
     * extra map; every field may be null.
     */
    fun recordNonDownload(
        bizType: Int?,
        bizId: Int?,
        cId: Int?,
        extra: HashMap<String, Any>?
    ): Observable<RecordNonDownloadResponse> = Controller.recordNonDownload(RecordNonDownloadRequest(bizType, bizId, cId, extra?.let { HashMap<String, Any?>(it) }))
        .compose(PrintLogTransformer())

    /**
     * ReportRequest receives desc before reason, the reverse of this method's parameters, so
     * report("7", "spam", "text") builds ReportRequest("7", "text", "spam").
     */
    fun report(targetId: String?, reason: String?, desc: String?): Observable<ReportResponse> =
        Controller.report(ReportRequest(targetId, desc, reason)).compose(PrintLogTransformer())

    fun reportCate(): Observable<ReportCateResponse> = Controller.reportCate().compose(PrintLogTransformer())

    fun restoreAndReceipt(receipt: String?): Observable<RestoreAndReceiptResponse> =
        Controller.restoreAndReceipt(RestoreAndReceiptRequest(receipt)).compose(PrintLogTransformer())

    fun sampleOrder(): Observable<SampleOrderResponse> =
        Controller.sampleOrder().compose(PrintLogTransformer())

    /**
     * Takes the same arguments and returns the same response type as collectionCate, but calls a
     * different Controller method.
     */
    fun siteCate(cateId: Int?, parentId: Int?, keyword: String?): Observable<SiteCateResponse> =
        Controller.siteCate(cateId, parentId, keyword).compose(PrintLogTransformer())

    fun startDownload(pictureId: Int?): Observable<StartDownloadResponse> =
        Controller.startDownload(StartDownloadRequest(pictureId)).compose(PrintLogTransformer())

    /**
     * Nothing here prevents both successDownload and failDownload from being sent for one
     * downloadId.
     */
    fun successDownload(downloadId: String?): Observable<SuccessDownloadResponse> =
        Controller.successDownload(SuccessDownloadRequest(downloadId)).compose(PrintLogTransformer())

    fun verifyAndReceipt(
        productId: String?,
        orderId: String?,
        receipt: String?,
        token: String?,
        price: Double?
    ): Observable<VerifyAndReceiptResponse> = Controller.verifyAndReceipt(VerifyAndReceiptRequest(productId, orderId, receipt, token, price))
        .compose(PrintLogTransformer())

    fun vipCreate(productId: Int?, payType: Int): Observable<VipCreateResponse> =
        Controller.vipCreate(VipCreateRequest(productId, payType)).compose(PrintLogTransformer())

    /**
     * vipItems and vipItemsV2 take the same Int and return the same VipItemsResponse but call
     * different Controller methods, so switching between them changes only the method name.
     */
    fun vipItems(type: Int): Observable<VipItemsResponse> =
        Controller.vipItems(type).compose(PrintLogTransformer())

    fun vipItemsV2(type: Int): Observable<VipItemsResponse> =
        Controller.vipItemsV2(type).compose(PrintLogTransformer())

    /**
     * All four strings, including appid and secret, come from the caller and are forwarded
     * positionally; this class holds no values of its own for them.
     */
    fun wxAccessToken(
        appid: String,
        secret: String,
        code: String,
        grant_type: String
    ): Observable<WxAccessTokenResponse> = Controller.wxAccessToken(appid, secret, code, grant_type).compose(PrintLogTransformer())

    /**
     * A single code string goes to Controller.wxAppLogin, and the reply is typed as
     * GoogleLoginResponse, the same model googleLogin returns.
     */
    fun wxAppLogin(code: String): Observable<GoogleLoginResponse> =
        Controller.wxAppLogin(code).compose(PrintLogTransformer())
}
