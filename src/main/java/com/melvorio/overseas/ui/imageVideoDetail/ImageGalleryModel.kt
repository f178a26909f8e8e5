/*
 * Runs the network actions for the image and video detail screen. Each public method starts one
 * RxJava request on gone, composes it with SchedulerTransformer, adds the subscription to the base
 * class's disposables, and routes the result to a private success handler or error handler.
 * Handlers publish into private MutableLiveData fields, which the screen reads through the
 * read-only getters near the end, so a caller observes a getter and then calls the matching
 * action. Many handlers pair the server reply with the BzRecommend or CollectionInfo the caller
 * passed in, so the observer knows which item the reply belongs to without keeping its own state.
 * On failure, most handlers only clear the loading flag and post nothing; only the two
 * recommendation loads and the detail-with-checkout load post a placeholder value.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.BzDetailResponse
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.network.model.BzRecommendResponse
import com.melvorio.overseas.network.model.CollectionAllPictureListResponse
import com.melvorio.overseas.network.model.CollectionInfo
import com.melvorio.overseas.network.model.FailDownloadResponse
import com.melvorio.overseas.network.model.FavoriteResponse
import com.melvorio.overseas.network.model.LikeResponse
import com.melvorio.overseas.network.model.PageDetailResponse
import com.melvorio.overseas.network.model.PageListResponse
import com.melvorio.overseas.network.model.PayTemplateResponse
import com.melvorio.overseas.network.model.PictureCheckOutResponse
import com.melvorio.overseas.network.model.RecordDownloadResponse
import com.melvorio.overseas.network.model.ReportCateResponse
import com.melvorio.overseas.network.model.ReportResponse
import com.melvorio.overseas.network.model.StartDownloadResponse
import com.melvorio.overseas.network.model.SuccessDownloadResponse
import com.melvorio.overseas.network.model.VerifyAndReceiptResponse
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import com.melvorio.overseas.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import wrapper.Resource

/**
 * LiveData.setValue is only allowed on the main thread, and every handler here assigns value
 * directly, so all of them depend on the thread that SchedulerTransformer delivers results on.
 */
class ImageGalleryModel(private val gone: Gone) : BaseViewModel() {

    // --- LiveData --- //

    private val recommendResult = MutableLiveData<BzRecommendResponse>()
    private val pageDetail = MutableLiveData<PageDetailResponse>()
    private val pageList = MutableLiveData<PageListResponse>()
    private val reportCateResult = MutableLiveData<ReportCateResponse>()
    private val reportResult = MutableLiveData<ReportResponse>()
    /**
     * Receives both responses of one zipped request together, as a one-shot Resource so a
     * re-created view does not handle the same checkout again; on failure it receives a pair whose
     * two responses were built from null.
     */
    private val detailWithCheckout = MutableLiveData<Resource<Pair<BzDetailResponse, PictureCheckOutResponse>>>()
    /**
     * The Pair carries the BzRecommend the template was requested for, so the observer can act on
     * that exact item.
     */
    private val payTemplateResult = MutableLiveData<Resource<Pair<PayTemplateResponse, BzRecommend>>>()
    /**
     * handleStartDownload posts the reply paired with the item the download was started for.
     */
    private val startDownloadResult = MutableLiveData<Resource<Pair<StartDownloadResponse, BzRecommend>>>()
    private val successDownloadResult = MutableLiveData<Resource<SuccessDownloadResponse>>()
    private val failDownloadResult = MutableLiveData<Resource<FailDownloadResponse?>>()
    /**
     * Written only through setSelectedDetail, which is reached from a direct call, from
     * loadBzDetail and from loadDetailWithCheckout, so all three sources share this one LiveData.
     */
    private val selectedDetail = MutableLiveData<Resource<BzRecommend>>()
    /**
     * Kept apart from recommendResult, so keyword results from loadRecommendPictureList and
     * category results from loadBzRecommend never overwrite each other.
     */
    private val recommendPictureResult = MutableLiveData<BzRecommendResponse>()
    private val addFavoriteResult = MutableLiveData<Resource<Pair<FavoriteResponse, BzRecommend>>>()
    private val deleteFavoriteResult = MutableLiveData<Resource<Pair<FavoriteResponse, BzRecommend>>>()
    private val likeResult = MutableLiveData<Resource<Pair<LikeResponse, BzRecommend>>>()
    private val deleteLikeResult = MutableLiveData<Resource<Pair<LikeResponse, BzRecommend>>>()
    private val verifyReceiptResult = MutableLiveData<Resource<VerifyAndReceiptResponse?>>()
    private val collectionPayResult =
        MutableLiveData<Resource<Pair<PayTemplateResponse, CollectionInfo>>>()
    /**
     * Filled only by loadCollectionPictureList; a failure leaves it unchanged.
     */
    private val collectionPictureList = MutableLiveData<Resource<CollectionAllPictureListResponse>>()



    /* -------------------------------------------------------------------------- */
    // --- RxJava Network Actions --- //
    /* -------------------------------------------------------------------------- */

    // --- Recommendation --- //
    fun loadRecommendPictureList(keyword: String?, page: Int?, pageSize: Int?, sort: String?) {
        // Does not touch the loading flag. All four arguments, nulls included, go straight to
        // gone.recommendPictureList.
        disposables.add(
            gone.recommendPictureList(keyword, page, pageSize, sort)
                .compose(SchedulerTransformer())
                .subscribe(::handleRecommendPictureList, ::handleRecommendPictureListError)
        )
    }
    private fun handleRecommendPictureList(response: BzRecommendResponse) {
        recommendPictureResult.value = response
    }
    /**
     * Posts a response built from emptyList() and false, so observers get an empty list, not
     * nothing. The error handler for loadBzRecommend passes null in the same position, so the two
     * observers must handle failure differently.
     */
    private fun handleRecommendPictureListError(throwable: Throwable) {
        recommendPictureResult.value = BzRecommendResponse(emptyList(), false)
    }

    /**
     * The defaults let a caller pass only subCategory, page and pageSize. For example,
     * loadBzRecommend(subCategory = s, page = 1, pageSize = 20) sends null for categoryKey,
     * category and categoryId.
     */
    fun loadBzRecommend(
        categoryKey: String? = null,
        category: String? = null,
        subCategory: String?,
        categoryId: String? = null,
        page: Int,
        pageSize: Int
    ) {
        // Loading is set here and cleared in both handlers, so every outcome of this request ends
        // with loading off.
        setLoading(true)
        disposables.add(
            gone.bzRecommend(categoryKey, category, subCategory, categoryId, page, pageSize)
                .compose(SchedulerTransformer())
                .subscribe(::handleBzRecommend, ::handleBzRecommendError)
        )
    }
    private fun handleBzRecommend(response: BzRecommendResponse) {
        setLoading(false)
        // Writes the current thread to the debug log on every successful response.
        Log.d("testtest","testtest ip = currentThread = ${Thread.currentThread()}")
        recommendResult.value = response
    }
    private fun handleBzRecommendError(throwable: Throwable) {
        setLoading(false)
        // The first argument is null here, so observers of getRecommendResult must accept a null
        // first argument when the request fails.
        recommendResult.value = BzRecommendResponse(null, false)
    }

    /* -------------------------------------------------------------------------- */
    // --- Favorite & Like --- //
    /* -------------------------------------------------------------------------- */

    // --- Like --- //
    fun like(id: Int, bzDetail: BzRecommend) {
        setLoading(true)
        // The lambda captures bzDetail and hands it to handleLike with the response, so the posted
        // Pair ties the reply to the item the user tapped.
        disposables.add(
            gone.like(id)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleLike(bzDetail, it) },
                    { handleLikeError(it) }
                )
        )
    }

    private fun handleLike(bzDetail: BzRecommend, response: LikeResponse) {
        setLoading(false)
        likeResult.value = Resource(Pair(response, bzDetail))
    }
    /**
     * Only loading is cleared; nothing is posted to likeResult, so its observers receive no value
     * for a failed request.
     */
    private fun handleLikeError(throwable: Throwable) {
        setLoading(false)
    }

    /**
     * Works like like(), but calls gone.deletLike and posts to the separate deleteLikeResult, so
     * like replies and unlike replies are observed independently.
     */
    fun deleteLike(id: Int, bzDetail: BzRecommend) {
        setLoading(true)
        disposables.add(
            gone.deletLike(id)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleDeleteLike(bzDetail, it) },
                    { handleDeleteLikeError(it) }
                )
        )
    }

    private fun handleDeleteLike(bzDetail: BzRecommend, response: LikeResponse) {
        setLoading(false)
        deleteLikeResult.value = Resource(Pair(response, bzDetail))
    }
    private fun handleDeleteLikeError(throwable: Throwable) {
        setLoading(false)
    }

    // --- Favorite --- //
    fun addFavorite(id: Int, bzDetail: BzRecommend) {
        // Loading is cleared in both handlers below. A failure posts nothing to addFavoriteResult.
        setLoading(true)
        disposables.add(
            gone.favorite(id)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleFavoriteAdded(bzDetail, it) },
                    { handleFavoriteAddError(it) }
                )
        )
    }
    private fun handleFavoriteAdded(bzDetail: BzRecommend, response: FavoriteResponse) {
        setLoading(false)
        addFavoriteResult.value = Resource(Pair(response, bzDetail))
    }
    private fun handleFavoriteAddError(throwable: Throwable) {
        setLoading(false)
    }

    /**
     * Calls gone.deletFavorite and posts to deleteFavoriteResult, separate from addFavoriteResult,
     * with the same loading and error behaviour as addFavorite.
     */
    fun deleteFavorite(id: Int, bzDetail: BzRecommend) {
        setLoading(true)

        disposables.add(
            gone.deletFavorite(id)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleDeleteFavorite(bzDetail, it) },
                    { handleDeleteFavoriteError(it) }
                )
        )
    }
    private fun handleDeleteFavorite(bzDetail: BzRecommend, response: FavoriteResponse) {
        setLoading(false)
        deleteFavoriteResult.value = Resource(Pair(response, bzDetail))
    }
    private fun handleDeleteFavoriteError(throwable: Throwable) {
        setLoading(false)
    }

    /* -------------------------------------------------------------------------- */
    // --- Report --- //
    /* -------------------------------------------------------------------------- */
    fun reportCate() {
        // Loads the report categories; the result goes to reportCateResult, and a failure only
        // clears loading.
        setLoading(true)
        disposables.add(
            gone.reportCate()
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleReportCate(it) },
                    { handleReportCateError(it) }
                )
        )
    }
    private fun handleReportCate(response: ReportCateResponse) {
        setLoading(false)
        reportCateResult.value = response
    }
    private fun handleReportCateError(throwable: Throwable) {
        setLoading(false)
    }

    /**
     * The three nullable strings are passed to gone.report unchanged.
     */
    fun report(reportType: String?, cate: String?, remark: String?) {
        setLoading(true)
        disposables.add(
            gone.report(reportType, cate, remark)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleReport(it) },
                    { handleReportError(it) }
                )
        )
    }

    private fun handleReport(response: ReportResponse) {
        // The value is posted before loading is cleared, the reverse of the other handlers.
        // setValue notifies active observers synchronously, so they run while loading is still
        // true.
        reportResult.value = response
        setLoading(false)
    }
    private fun handleReportError(throwable: Throwable) {
        setLoading(false)
    }

    /* -------------------------------------------------------------------------- */
    // --- Payment --- //
    /* -------------------------------------------------------------------------- */

    // --- Pay Template --- //
    fun loadPayTemplate(
        payType: Int,
        provide: Int?,
        isUse: Int?,
        subtype: Int?,
        grade: Int?,
        bzDetail: BzRecommend
    ) {
        // Unlike most actions, this does not set the loading flag, so neither handler clears it.
        disposables.add(
            gone.payTemplate(payType, provide, isUse, subtype, grade)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handlePayTemplate(bzDetail, it) },
                    { handlePayTemplateError(it) }
                )
        )
    }
    private fun handlePayTemplate(bzDetail: BzRecommend, response: PayTemplateResponse) {
        payTemplateResult.value = Resource(Pair(response, bzDetail))
    }
    /**
     * A failure is ignored entirely: no LiveData changes and no loading state needs clearing.
     */
    private fun handlePayTemplateError(throwable: Throwable) {
    }

    // --- Pay Template (Collection)--- //
    fun loadCollectionPayTemplate(
        isPlus: Int,
        payType: Int?,
        collectionInfo: CollectionInfo
    ) {
        // The arguments are passed by position into the same call loadPayTemplate uses. For
        // example, isPlus = 1 and payType = 2 become payTemplate(1, null, null, null, 2), so
        // isPlus fills the payType position and payType fills the grade position.
        disposables.add(
            gone.payTemplate(isPlus, null, null, null, payType)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleCollectionPayTemplate(collectionInfo, it) },
                    { handleCollectionPayTemplateError(it) }
                )
        )
    }
    private fun handleCollectionPayTemplate(info: CollectionInfo, response: PayTemplateResponse) {
        collectionPayResult.value = Resource(Pair(response, info))
    }
    /**
     * Ignored like the single-item template failure; collectionPayResult is left unchanged.
     */
    private fun handleCollectionPayTemplateError(throwable: Throwable) {
    }

    // --- Verify / Receipt --- //
    fun verifyAndReceipt(receipt: String?, id: String?, transactionId: String?, discount: String?, orderPrice: Double?) {
        // All five values are forwarded unchanged, including a null orderPrice.
        setLoading(true)
        disposables.add(
            gone.verifyAndReceipt(receipt, id, transactionId, discount, orderPrice)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleVerifyAndReceipt(it) },
                    { handleVerifyAndReceiptError(it) }
                )
        )
    }

    private fun handleVerifyAndReceipt(response: VerifyAndReceiptResponse) {
        setLoading(false)
        // Posted only on success; a failed verification only clears loading, so observers of
        // verifyReceiptResult are not notified.
        verifyReceiptResult.value = Resource(response)
    }
    private fun handleVerifyAndReceiptError(throwable: Throwable) {
        setLoading(false)
    }

    /* -------------------------------------------------------------------------- */
    // --- Download Section --- //
    /* -------------------------------------------------------------------------- */
    fun startDownload(bzDetail: BzRecommend) {
        // The request uses bzDetail.id, and the whole bzDetail is returned with the response.
        // Loading is not set, so the download flow runs without a loading indicator.
        disposables.add(
            gone.startDownload(bzDetail.id)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleStartDownload(bzDetail, it) },
                    { handleStartDownloadError(it) }
                )
        )
    }
    private fun handleStartDownload(bzDetail: BzRecommend, response: StartDownloadResponse) {
        startDownloadResult.value = Resource(Pair(response, bzDetail))
    }
    /**
     * Posts nothing, so observers of startDownloadResult get no value when the start request
     * fails.
     */
    private fun handleStartDownloadError(throwable: Throwable) {
    }

    /**
     * The parameter named response is a String forwarded as-is to gone.successDownload; it is not
     * a response object.
     */
    fun successDownload(response: String?) {
        disposables.add(
            gone.successDownload(response)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleSuccessDownload(it) },
                    { handleSuccessDownloadError(it) }
                )
        )
    }
    private fun handleSuccessDownload(response: SuccessDownloadResponse) {
        successDownloadResult.value = Resource(response)
    }
    private fun handleSuccessDownloadError(throwable: Throwable) {
    }

    /**
     * The id, the bzId and the optional keyword map are forwarded unchanged.
     */
    fun recordDownload(id: Int?, bzId: String?, keyword: HashMap<String, Any>?) {
        disposables.add(
            gone.recordDownload(id, bzId, keyword)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleRecordDownload(it) },
                    { handleRecordDownloadError(it) }
                )
        )
    }
    /**
     * The reply is discarded on success and on failure, so this call only sends data to the server
     * and updates no LiveData.
     */
    private fun handleRecordDownload(response: RecordDownloadResponse) {
    }
    private fun handleRecordDownloadError(throwable: Throwable) {
    }

    // --- Download Failed --- //
    fun failDownload(bzId: String?) {
        // Reports a failed download for bzId. Only a successful reply reaches failDownloadResult;
        // errors are dropped.
        disposables.add(
            gone.failDownload(bzId)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleFailDownload(it) },
                    { handleFailDownloadError(it) }
                )
        )
    }
    private fun handleFailDownload(response: FailDownloadResponse) {
        failDownloadResult.value = Resource(response)
    }
    private fun handleFailDownloadError(throwable: Throwable) {
    }


    /* -------------------------------------------------------------------------- */
    // --- API Calls --- //
    /* -------------------------------------------------------------------------- */
    fun pageDetail() {
        setLoading(true)
        disposables.add(
            // The first parameter keeps its default value.
            gone.pageDetail(pageType = "copyright")
                .compose(SchedulerTransformer())
                .subscribe(
                    { handlePageDetail(it) },
                    { handlePageDetailError(it) }
                )
        )
    }

    private fun handlePageDetail(response: PageDetailResponse) {
        setLoading(false)
        pageDetail.value = response
    }

    private fun handlePageDetailError(throwable: Throwable) {
        setLoading(false)
    }
    /**
     * Loading is set here and cleared in both handlers. Only success changes
     * collectionPictureList.
     */
    fun loadCollectionPictureList(id: Int) {
        setLoading(true)
        disposables.add(
            gone.collectionAllPictureList(id)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleCollectionPictureList(it) },
                    { handleCollectionPictureListError(it) }
                )
        )
    }

    private fun handleCollectionPictureList(response: CollectionAllPictureListResponse) {
        setLoading(false)
        collectionPictureList.value = Resource(response)
    }

    private fun handleCollectionPictureListError(throwable: Throwable) {
        setLoading(false)
    }

    /**
     * Runs without the loading flag and has no LiveData of its own; a successful reply is
     * published through setSelectedDetail.
     */
    fun loadBzDetail(id: Int) {
        disposables.add(
            gone.bzDetail(id)
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleBzDetail(it) },
                    { handleBzDetailError(it) }
                )
        )
    }

    private fun handleBzDetail(response: BzDetailResponse) {
        // When data is null nothing is posted, so a reply without data looks the same to observers
        // as a failure.
        response.data?.let {
            setSelectedDetail(it)
        }
    }

    private fun handleBzDetailError(throwable: Throwable) {

    }

    /**
     * The third argument is fixed to "tutorial", and no loading flag is used.
     */
    fun loadPageList(id: Int, pageSize: Int) {
        disposables.add(
            gone.pageList(id, pageSize, "tutorial")
                .compose(SchedulerTransformer())
                .subscribe(
                    { handlePageList(it) },
                    { handlePageListError(it) }
                )
        )
    }

    private fun handlePageList(response: PageListResponse) {
        pageList.value = response
    }

    private fun handlePageListError(throwable: Throwable) {
    }

    // LiveData
    fun getPageDetail(): LiveData<PageDetailResponse> = pageDetail
    /**
     * Each getter returns its MutableLiveData typed as LiveData, so observers can read but only
     * this class can post.
     */
    fun getPageList(): LiveData<PageListResponse> = pageList
    fun getRecommendResult(): LiveData<BzRecommendResponse> = recommendResult
    fun getReportCateResult(): LiveData<ReportCateResponse> = reportCateResult
    fun getReportResult(): LiveData<ReportResponse> = reportResult
    fun getDetailWithCheckout(): LiveData<Resource<Pair<BzDetailResponse, PictureCheckOutResponse>>> = detailWithCheckout
    fun getPayTemplateResult(): LiveData<Resource<Pair<PayTemplateResponse, BzRecommend>>> = payTemplateResult
    fun getStartDownloadResult(): LiveData<Resource<Pair<StartDownloadResponse, BzRecommend>>> = startDownloadResult
    fun getSuccessDownloadResult(): LiveData<Resource<SuccessDownloadResponse>> = successDownloadResult
    fun getFailDownloadResult(): LiveData<Resource<FailDownloadResponse?>> = failDownloadResult
    fun getSelectedDetail(): LiveData<Resource<BzRecommend>> = selectedDetail
    fun getRecommendPictureResult(): LiveData<BzRecommendResponse> = recommendPictureResult
    fun getAddFavoriteResult(): LiveData<Resource<Pair<FavoriteResponse, BzRecommend>>> = addFavoriteResult
    fun getDeleteFavoriteResult(): LiveData<Resource<Pair<FavoriteResponse, BzRecommend>>> = deleteFavoriteResult
    fun getLikeResult(): LiveData<Resource<Pair<LikeResponse, BzRecommend>>> = likeResult
    fun getDeleteLikeResult(): LiveData<Resource<Pair<LikeResponse, BzRecommend>>> = deleteLikeResult
    fun getVerifyReceiptResult(): LiveData<Resource<VerifyAndReceiptResponse?>> = verifyReceiptResult
    fun getCollectionPayResult(): LiveData<Resource<Pair<PayTemplateResponse, CollectionInfo>>> = collectionPayResult
    fun getCollectionPictureList(): LiveData<Resource<CollectionAllPictureListResponse>> = collectionPictureList


    /**
     * Public so the screen can select an item it already holds without a network call; it posts to
     * the same LiveData the detail loads use, so whichever call posts last wins.
     */
    fun setSelectedDetail(bzDetail: BzRecommend) {
        selectedDetail.value = Resource(bzDetail)
    }

    /**
     * Both observables are built first and only run when zip subscribes. The id goes as an Int to
     * bzDetail and as a String to pictureCheckout; for example, id 42 is sent as 42 and as "42".
     */
    fun loadDetailWithCheckout(id: Int, checkType: Int) {
        setLoading(true)
        val detail = gone.bzDetail(id)
        val checkout = gone.pictureCheckout(id.toString(), checkType)

        // zip emits one Pair only after both requests have replied. If either one fails, the whole
        // stream fails and the other reply is discarded.
        disposables.add(
            Observable.zip(detail, checkout, BiFunction<BzDetailResponse, PictureCheckOutResponse, Pair<BzDetailResponse, PictureCheckOutResponse>> { it, it2 ->
                return@BiFunction Pair(it, it2)
            })
                .compose(SchedulerTransformer())
                .subscribe(
                    { handleDetailCheckout(it) },
                    { handleDetailCheckoutError(it) }
                )
        )
    }

    private fun handleDetailCheckout(pair: Pair<BzDetailResponse, PictureCheckOutResponse>) {
        setLoading(false)
        // selectedDetail is posted before detailWithCheckout, so selectedDetail observers run
        // first. When data is null, selectedDetail keeps its previous value.
        pair.first.data?.let {
            setSelectedDetail(it)
        }
        detailWithCheckout.value = Resource(pair)
    }

    private fun handleDetailCheckoutError(throwable: Throwable) {
        setLoading(false)
        // Posts a placeholder pair built from null, so observers of detailWithCheckout must check
        // for missing data instead of waiting for a separate error signal.
        detailWithCheckout.value = Resource(Pair(BzDetailResponse(null), PictureCheckOutResponse(null)))
    }
}
