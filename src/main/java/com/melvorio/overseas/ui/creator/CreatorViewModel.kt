/*
 * Fetches creator, collection, category and picture data through the injected gone object and
 * exposes each result as read-only LiveData. Each public load method subscribes to one request,
 * composes it with SchedulerTransformer and adds the Disposable to the inherited disposables. The
 * private success handler paired with that request posts the response, either wrapped in Resource
 * or as is, and error handlers only lower a loading flag. Two flags exist: the inherited one set
 * through setLoading, and dialogLoading, which only the bz detail, collection info, follow and
 * unfollow paths touch.
 */
package com.melvorio.overseas.ui.creator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.BzDetailResponse
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.network.model.CollectionInfoResponse
import com.melvorio.overseas.network.model.CollectionListResponse
import com.melvorio.overseas.network.model.CollectionOptionsResponse
import com.melvorio.overseas.network.model.CollectionPictureListResponse
import com.melvorio.overseas.network.model.DarenInfoResponse
import com.melvorio.overseas.network.model.FollowResponse
import com.melvorio.overseas.network.model.PictureListResponse
import com.melvorio.overseas.network.model.SiteCateResponse
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import com.melvorio.overseas.ui.base.BaseViewModel
import io.reactivex.disposables.Disposable

import wrapper.Resource

class CreatorViewModel(private val gone: Gone) : BaseViewModel() {

    // Loading flag used by the detail, collection info and follow requests
    private val dialogLoading = MutableLiveData<Boolean>()
    /**
     * Shared by loadSiteCate and loadCollectionCate: both post a SiteCateResponse here, so an
     * observer cannot tell which request produced a value, and whichever response arrives later
     * replaces the earlier one.
     */
    private val siteCates = MutableLiveData<Resource<SiteCateResponse>>()
    private val pictureList = MutableLiveData<Resource<PictureListResponse>>()
    private val collectionList = MutableLiveData<Resource<CollectionListResponse>>()
    /**
     * Unlike the Resource fields, darenInfo, collectionOptions and collectionPictures hold the
     * bare response object.
     */
    private val darenInfo = MutableLiveData<DarenInfoResponse>()
    private val collectionOptions = MutableLiveData<CollectionOptionsResponse>()
    private val collectionPictures = MutableLiveData<CollectionPictureListResponse>()
    /**
     * Filled from the data part of a BzDetailResponse rather than from the whole response; see
     * onBzDetailSuccess.
     */
    private val recommend = MutableLiveData<Resource<BzRecommend>>()
    private val collectionInfo = MutableLiveData<Resource<CollectionInfoResponse>>()
    /**
     * Follow and unfollow post to separate LiveData, so an observer of one never receives the
     * other's result.
     */
    private val followResult = MutableLiveData<Resource<FollowResponse>>()
    private val unfollowResult = MutableLiveData<Resource<FollowResponse>>()

    /**
     * The pending picture-list and collection-list requests. A new request disposes the one
     * before it, so a page asked for under an earlier sort or keyword can't land after it.
     */
    private var pictureListRequest: Disposable? = null
    private var collectionListRequest: Disposable? = null

    /**
     * Each getter returns its mutable field typed as LiveData, so callers can observe it but
     * cannot post to it.
     */
    fun getDialogLoading(): LiveData<Boolean> = dialogLoading

    fun getSiteCates(): LiveData<Resource<SiteCateResponse>> = siteCates

    fun getPictureList(): LiveData<Resource<PictureListResponse>> = pictureList

    fun getCollectionList(): LiveData<Resource<CollectionListResponse>> = collectionList

    fun getDarenInfo(): LiveData<DarenInfoResponse> = darenInfo

    fun getCollectionOptions(): LiveData<CollectionOptionsResponse> = collectionOptions

    fun getCollectionPictures(): LiveData<CollectionPictureListResponse> = collectionPictures

    fun getRecommend(): LiveData<Resource<BzRecommend>> = recommend

    fun getCollectionInfo(): LiveData<Resource<CollectionInfoResponse>> = collectionInfo

    fun getFollowResult(): LiveData<Resource<FollowResponse>> = followResult
    fun getUnfollowResult(): LiveData<Resource<FollowResponse>> = unfollowResult

    fun loadCollectionPictures(
        gid: Int?,
        cid: String?,
        page: Int,
        pageSize: Int,
        order: Int
    ) {
        // Subscribing starts the request; keeping the Disposable in the inherited disposables lets
        // it be disposed along with the other requests held there.
        disposables.add(
            gone.collectionPictureList(gid, cid, page, pageSize, order)
                .compose(SchedulerTransformer())
                .subscribe(
                    this::onCollectionPicturesSuccess,
                    this::onCollectionPicturesError
                )
        )
    }

    /**
     * All arguments are forwarded to gone.collectionList in the same order, and the nullable ones
     * go through as null without any check here.
     */
    fun loadCollectionList(
        id: Int?,
        latest_id: Int?,
        type: String?,
        keyword: String?,
        grade: String?,
        cateId: Int,
        collectionId: Int,
        collectionSort: Int
    ) {
        collectionListRequest?.let(disposables::remove)
        disposables.add(
            gone.collectionList(id, latest_id, type, keyword, grade, cateId, collectionId, collectionSort)
                .compose(SchedulerTransformer())
                .subscribe(
                    this::onCollectionListSuccess,
                    this::onCollectionListError
                )
                .also { collectionListRequest = it }
        )
    }

    fun loadDarenInfo(darenId: String?, darenName: String?, imId: String?) {
        // Only this load path raises the inherited loading flag before its request, while every
        // success and error handler that uses setLoading lowers it.
        setLoading(true)
        disposables.add(
            gone.darenInfo(darenId, darenName, imId)
                .compose(SchedulerTransformer())
                .subscribe(
                    this::onDarenInfoSuccess,
                    this::onDarenInfoError
                )
        )
    }

    fun loadCollectionOptions(gid: Int?, cid: Int?, keyword: String?) {
        disposables.add(
            gone.collectionOptions(gid, cid, keyword)
                .compose(SchedulerTransformer())
                .subscribe(
                    this::onCollectionOptionsSuccess,
                    this::onCollectionOptionsError
                )
        )
    }

    fun loadSiteCate(
        darenId: Int?,
        id: Int?,
        latestId: String?
    ) {
        disposables.add(
            gone.siteCate(darenId, id, latestId)
                .compose(SchedulerTransformer())
                .subscribe(
                    this::onSiteCateSuccess,
                    this::onSiteCateError
                )
        )
    }

    /**
     * Takes the same arguments as loadSiteCate but calls gone.collectionCate, and its result also
     * lands in siteCates.
     */
    fun loadCollectionCate(
        darenId: Int?,
        id: Int?,
        latestId: String?
    ) {
        disposables.add(
            gone.collectionCate(darenId, id, latestId)
                .compose(SchedulerTransformer())
                .subscribe(
                    this::onCollectionCateSuccess,
                    this::onCollectionCateError
                )
        )
    }

    fun loadPictureList(
        darenId: Int?,
        darenName: Int?,
        keyword: String?,
        imId: String?,
        latestId: String?,
        cateId: Int,
        grade: Int,
        recsVal: Int
    ) {
        // Each success replaces pictureList's value with the new response, and no earlier result
        // is merged in here.
        pictureListRequest?.let(disposables::remove)
        disposables.add(
            gone.pictureList(darenId, darenName, keyword, imId, latestId, cateId, grade, recsVal)
                .compose(SchedulerTransformer())
                .subscribe(
                    this::onPictureListSuccess,
                    this::onPictureListError
                )
                .also { pictureListRequest = it }
        )
    }

    fun loadBzDetail(bzId: Int) {
        // LiveData.value may only be assigned on the main thread, so this method and the other
        // dialogLoading paths must be called from it.
        dialogLoading.value = true
        disposables.add(
            gone.bzDetail(bzId)
                .compose(SchedulerTransformer())
                .subscribe(
                    this::onBzDetailSuccess,
                    this::onBzDetailError
                )
        )
    }

    fun loadCollectionInfo(collectionId: String) {
        dialogLoading.value = true
        disposables.add(
            gone.collectionInfo(collectionId)
                .compose(SchedulerTransformer())
                .subscribe(
                    this::onCollectionInfoSuccess,
                    this::onCollectionInfoError
                )
        )
    }

    fun follow(userId: Int) {
        // The flag stays true until the response or the failure arrives. Overlapping follow,
        // unfollow, detail or info calls share this one flag, so the first of them to finish
        // clears it while the others are still running.
        dialogLoading.value = true
        disposables.add(
            gone.followe(userId)
                .compose(SchedulerTransformer())
                .subscribe(
                    this::onFollowSuccess,
                    this::onFollowError
                )
        )
    }

    fun unfollow(darenId: Int) {
        dialogLoading.value = true
        disposables.add(
            gone.deletFollowe(darenId)
                .compose(SchedulerTransformer())
                .subscribe(
                    this::onUnfollowSuccess,
                    this::onUnfollowError
                )
        )
    }

    /**
     * Resource(response) is built only on success. A failure posts nothing, so observers of
     * siteCates keep the last value they received.
     */
    private fun onSiteCateSuccess(response: SiteCateResponse) {
        setLoading(false)
        siteCates.value = Resource(response)
    }

    /**
     * The throwable is not passed on, and only the loading flag is reset.
     */
    private fun onSiteCateError(e: Throwable) {
        setLoading(false)
    }

    private fun onCollectionCateSuccess(response: SiteCateResponse) {
        setLoading(false)
        siteCates.value = Resource(response)
    }

    private fun onCollectionCateError(e: Throwable) {
        setLoading(false)
    }

    private fun onPictureListSuccess(response: PictureListResponse) {
        setLoading(false)
        pictureList.value = Resource(response)
    }

    private fun onPictureListError(e: Throwable) {
        setLoading(false)
    }

    private fun onCollectionListSuccess(response: CollectionListResponse) {
        setLoading(false)
        collectionList.value = Resource(response)
    }

    private fun onCollectionListError(e: Throwable) {
        setLoading(false)
    }

    /**
     * The response is posted as is, without a Resource wrapper, matching the type of darenInfo.
     */
    private fun onDarenInfoSuccess(response: DarenInfoResponse) {
        setLoading(false)
        darenInfo.value = response
    }

    private fun onDarenInfoError(e: Throwable) {
        setLoading(false)
    }

    private fun onCollectionOptionsSuccess(response: CollectionOptionsResponse) {
        setLoading(false)
        collectionOptions.value = response
    }

    private fun onCollectionOptionsError(e: Throwable) {
        setLoading(false)
    }

    private fun onCollectionPicturesSuccess(response: CollectionPictureListResponse) {
        setLoading(false)
        collectionPictures.value = response
    }

    private fun onCollectionPicturesError(e: Throwable) {
        setLoading(false)
    }

    private fun onBzDetailSuccess(response: BzDetailResponse) {
        dialogLoading.value = false
        // When data is null the flag is still cleared but recommend is left unchanged, so
        // observers are not notified for a detail response without data.
        response.data?.let { recommend.value = Resource(it) }
    }

    private fun onBzDetailError(e: Throwable) {
        dialogLoading.value = false
    }

    /**
     * Clearing dialogLoading first means observers see loading end before or together with the new
     * collection info.
     */
    private fun onCollectionInfoSuccess(response: CollectionInfoResponse) {
        dialogLoading.value = false
        collectionInfo.value = Resource(response)
    }

    private fun onCollectionInfoError(e: Throwable) {
        dialogLoading.value = false
    }

    private fun onFollowSuccess(response: FollowResponse) {
        dialogLoading.value = false
        followResult.value = Resource(response)
    }

    private fun onFollowError(e: Throwable) {
        dialogLoading.value = false
    }
    /**
     * Mirrors onFollowSuccess but posts to unfollowResult, so the UI can react to each action
     * separately.
     */
    private fun onUnfollowSuccess(response: FollowResponse) {
        dialogLoading.value = false
        unfollowResult.value = Resource(response)
    }

    private fun onUnfollowError(e: Throwable) {
        dialogLoading.value = false
    }
}
