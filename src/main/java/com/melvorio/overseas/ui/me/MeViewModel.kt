/*
 * Backs the account and membership screens. Each public method starts one request on the injected
 * Gone service and registers the subscription in the base class's disposables. On success it
 * pushes the response into a private MutableLiveData, which the matching getter exposes read-only.
 * Requests run independently with no ordering between them, except that logout and verifyReceipt
 * chain a profile and config reload after their first call and deliver all three results together.
 * Failures at most clear the shared loading flag and never write any LiveData, so observers only
 * ever see successful results.
 */
package com.melvorio.overseas.ui.me

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.AutoRenewCancelResponse
import com.melvorio.overseas.network.model.AutoRenewPrepareResponse
import com.melvorio.overseas.network.model.AutoRenewStatusResponse
import com.melvorio.overseas.network.model.BzDetailResponse
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.network.model.ConfigResponse
import com.melvorio.overseas.network.model.DeregisterResponse
import com.melvorio.overseas.network.model.EditResponse
import com.melvorio.overseas.network.model.FavoriteListResponse
import com.melvorio.overseas.network.model.FeedbackResponse
import com.melvorio.overseas.network.model.FollowData
import com.melvorio.overseas.network.model.FollowListResponse
import com.melvorio.overseas.network.model.FollowResponse
import com.melvorio.overseas.network.model.LogOutResponse
import com.melvorio.overseas.network.model.MineResponse
import com.melvorio.overseas.network.model.OrderListResponse
import com.melvorio.overseas.network.model.PageDetailResponse
import com.melvorio.overseas.network.model.PageListResponse
import com.melvorio.overseas.network.model.ProfileResponse
import com.melvorio.overseas.network.model.RecordListResponse
import com.melvorio.overseas.network.model.RestoreAndReceiptResponse
import com.melvorio.overseas.network.model.SampleOrderResponse
import com.melvorio.overseas.network.model.SiteCateResponse
import com.melvorio.overseas.network.model.VerifyAndReceiptResponse
import com.melvorio.overseas.network.model.Vip
import com.melvorio.overseas.network.model.VipCreateResponse
import com.melvorio.overseas.network.model.VipItemsResponse
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import com.melvorio.overseas.ui.base.BaseViewModel
import com.melvorio.overseas.utils.EndpointConfig
import io.reactivex.Observable
import wrapper.Resource

/**
 * Holds one LiveData per kind of request. A value persists until the next success of the same
 * request, so an observer that becomes active again receives the last result once more.
 */
class MeViewModel(private val service: Gone) : BaseViewModel() {
    private val feedbackResult = MutableLiveData<FeedbackResponse?>()
    private val pageListResult = MutableLiveData<PageListResponse>()
    private val mineResult = MutableLiveData<MineResponse>()
    private val pageDetailResult = MutableLiveData<PageDetailResponse>()
    private val vipItemsResult = MutableLiveData<VipItemsResponse>()
    /**
     * The auto-renew, order, recommendation, follow, create and receipt results are wrapped in
     * Resource. The list, page and profile-edit results carry the bare response.
     */
    private val autoRenewStatusResult = MutableLiveData<Resource<AutoRenewStatusResponse>>()
    private val autoRenewCancelResult = MutableLiveData<Resource<AutoRenewCancelResponse>>()
    /**
     * Pairs the prepare response with the Vip the caller passed, so the observer knows which
     * package the contract belongs to without a second lookup.
     */
    private val autoRenewPrepareResult = MutableLiveData<Resource<Pair<AutoRenewPrepareResponse, Vip>>>()

    private val sampleOrderResult = MutableLiveData<SampleOrderResponse?>()
    /**
     * Filled only when both the vip items call and the sample order call succeed; each of those
     * calls made alone has its own field as well.
     */
    private val vipItemsAndSampleOrderResult = MutableLiveData<Pair<VipItemsResponse, SampleOrderResponse>>()
    private val editResult =
        MutableLiveData<EditResponse?>()

    private val deregisterResult =
        MutableLiveData<DeregisterResponse?>()

    private val recordListResult =
        MutableLiveData<RecordListResponse>()

    private val followListResult =
        MutableLiveData<FollowListResponse>()

    /**
     * Kept apart from pageDetailResult so that loading the deregister page never overwrites a page
     * fetched through fetchPageDetail, even though both go through service.pageDetail.
     */
    private val deregisterPageDetailResult = MutableLiveData<PageDetailResponse>()


    private val siteCateResult = MutableLiveData<SiteCateResponse?>()

    private val favoriteListResult = MutableLiveData<FavoriteListResponse>()


    /**
     * Written by logout: the logout response together with the profile and config fetched right
     * after the access token is cleared.
     */
    private val profileConfigLogoutResult =
        MutableLiveData<Resource<Triple<ProfileResponse, ConfigResponse, LogOutResponse>>>()

    private val bzRecommendResult = MutableLiveData<Resource<BzRecommend>>()

    private val orderListResult = MutableLiveData<Resource<OrderListResponse>>()

    private val vipCreateResult = MutableLiveData<Resource<Pair<VipCreateResponse, Vip>>>()

    /**
     * Follow and unfollow each have their own stream, and both carry the FollowData given by the
     * caller next to the nullable server response.
     */
    private val followResult = MutableLiveData<Resource<Pair<FollowResponse?, FollowData>>>()
    private val deleteFollowResult = MutableLiveData<Resource<Pair<FollowResponse?, FollowData>>>()

    /**
     * Written by verifyReceipt only after the receipt check and both reloads have succeeded.
     */
    private val verifyReceiptResult = MutableLiveData<Resource<Triple<ProfileResponse, ConfigResponse, VerifyAndReceiptResponse?>>>()

    /**
     * Asks the service to prepare a contract for contractPkgId on payChannel and publishes the
     * reply paired with vip. For example, prepareAutoRenew(3, 1, vip) yields Resource(Pair(reply,
     * vip)). Loading is raised here and cleared on either outcome.
     */
    fun prepareAutoRenew(contractPkgId: Int, payChannel: Int, vip: Vip) {
        setLoading(true)
        disposables.add(
            service.autoRenewPrepare(contractPkgId, payChannel)
                .compose(SchedulerTransformer())
                .subscribe({
                            setLoading(false)
                            autoRenewPrepareResult.setValue(Resource(Pair(it, vip)))},
                        {
                            // A failed prepare leaves autoRenewPrepareResult untouched, so
                            // observers get no event at all.
                            setLoading(false)

                        }
                )
        )
    }



    /**
     * Returned as LiveData so observers can read the status stream but cannot post values into it.
     */
    fun getAutoRenewStatusResult(): LiveData<Resource<AutoRenewStatusResponse>> {
        return autoRenewStatusResult
    }

    /**
     * Passes page, pageSize and type straight to the service. This method never sets loading to
     * true; it only clears the flag when the call ends.
     */
    fun fetchRecordList(page: Int, pageSize: Int, type: Int) {
        disposables.add(
            service.recordList(page, pageSize, type)
                .compose(SchedulerTransformer())
                .subscribe(
                    {
                        setLoading(false)
                        recordListResult.value = it
                    },
                    {
                        setLoading(false)
                    }
                )
        )
    }

    fun getBzRecommendResult(): LiveData<Resource<BzRecommend>> {
        return bzRecommendResult
    }

    fun getDeleteFollowResult(): LiveData<Resource<Pair<FollowResponse?, FollowData>>> {
        return deleteFollowResult
    }

    fun getDeregisterPageDetailResult(): LiveData<PageDetailResponse> {
        return deregisterPageDetailResult
    }

    fun getDeregisterResult(): LiveData<DeregisterResponse?> {
        return deregisterResult
    }

    /**
     * Loads the current auto-renew state. Each success replaces any earlier status, so observers
     * hold the most recent successful reply.
     */
    fun fetchAutoRenewStatus() {
        setLoading(true)
        disposables.add(
            service.autoRenewStatus()
                .compose(SchedulerTransformer())
                .subscribe({
                           setLoading(false)
                           autoRenewStatusResult.setValue(Resource(it))
                        },{
                setLoading(false)
                        })
        )
    }



    fun getEditResult(): LiveData<EditResponse?> {
        return editResult
    }

    /**
     * Sends the receipt, which may be null, to the service. Only the loading flag reflects this
     * call, because neither outcome writes to any LiveData.
     */
    fun restoreReceipt(receipt:String?){
        setLoading(true)
        Log.e("testtest"," restoreAndReceipt viewModel gone.restoreAndReceipt")
        disposables.add(
            service.restoreAndReceipt(receipt).compose(SchedulerTransformer())
                .subscribe({
                               setLoading( false)
                           },{
                                   setLoading(false)
                           })
        )
    }

    fun getFavoriteListResult(): LiveData<FavoriteListResponse> {
        return favoriteListResult
    }

    fun getFeedbackResult(): LiveData<FeedbackResponse?> {
        return feedbackResult
    }

    fun getFollowListResult(): LiveData<FollowListResponse> {
        return followListResult

    }

    fun getFollowResult(): LiveData<Resource<Pair<FollowResponse?, FollowData>>> {
        return followResult
    }

    fun fetchBzDetail(id: Int) {
        setLoading(true)
        disposables.add(
            service.bzDetail(id)
                .compose(SchedulerTransformer())
                .subscribe({
                   // Loading is cleared before the null check, so a detail without data still ends
                   // the loading state but leaves bzRecommendResult unchanged.
                   setLoading(false)
                   // Only published when the detail carries a recommendation
                   it.data?.let {
                    bzRecommendResult.setValue(Resource(it))
                   }
                },{
                   setLoading(false)
                })
        )
    }


  fun getProfileConfigLogoutResult(): LiveData<Resource<Triple<ProfileResponse, ConfigResponse, LogOutResponse>>> {
        return profileConfigLogoutResult
    }




    /**
     * Fetches sample orders on their own without touching the loading flag. A failure is ignored
     * and the previous value stays.
     */
    fun fetchSampleOrder() {
        disposables.add(
            service.sampleOrder()
                .compose(SchedulerTransformer())
                .subscribe({
                               sampleOrderResult.value = it
                               Log.d("testtest", "testtest ip = ")
                           },{

                           })
        )
    }

    fun getMineResult(): LiveData<MineResponse> {
        return mineResult
    }

    fun getOrderListResult(): LiveData<Resource<OrderListResponse>> {
        return orderListResult
    }

    fun getPageDetailResult(): LiveData<PageDetailResponse> {
        return pageDetailResult
    }

    fun getPageListResult(): LiveData<PageListResponse> {
        return pageListResult
    }

    /**
     * Removes the follow on accountId and pairs the reply with followData, so the observer can
     * update the same item it passed in.
     */
    fun unfollow(accountId: Int,followData:FollowData) {
        setLoading(true)
        disposables.add(
            service.deletFollowe(accountId)
                .compose(SchedulerTransformer())
                .subscribe({
                               setLoading(false)
                               deleteFollowResult.value = Resource(Pair(it,followData))
                           },{
                               setLoading(false)
                           })
        )
    }

    fun getRecordListResult(): LiveData<RecordListResponse> {
        return recordListResult
    }

    /**
     * All three filters are optional and are forwarded unchanged, nulls included. Like
     * fetchRecordList, it clears loading without having set it.
     */
    fun fetchSiteCategories(customCategoryId: Int?, customPageId: Int?, xcxName: String?) {
        disposables.add(
            service.siteCate(customCategoryId, customPageId, xcxName)
                .compose(SchedulerTransformer())
                .subscribe(
                    {
                            response ->
                                setLoading(false)
                                siteCateResult.setValue(response)

                    }
                    , {
                            error ->
                                setLoading(false)

                       }
                )
        )
    }

    fun getSampleOrderResult(): LiveData<SampleOrderResponse?> {
        return sampleOrderResult
    }

    fun getSiteCateResult(): LiveData<SiteCateResponse?> {
        return siteCateResult
    }

    fun getVerifyReceiptResult(): LiveData<Resource<Triple<ProfileResponse, ConfigResponse, VerifyAndReceiptResponse?>>> {
        return verifyReceiptResult
    }

    fun getVipCreateResult(): LiveData<Resource<Pair<VipCreateResponse, Vip>>> {
        return vipCreateResult
    }

   /**
    * Requests page detail with the fixed type "deregister" and stores it in its own LiveData.
    * Errors are dropped and no loading flag is used.
    */
   fun fetchDeregisterPage(){
       disposables.add(
           service.pageDetail(pageType = "deregister")
               .compose(SchedulerTransformer())
               .subscribe(
                   { response ->
                           deregisterPageDetailResult.value = response
                   },
                   { error ->

                   }
               )
       )

   }

    fun getVipAndSampleOrderResult(): LiveData<Pair<VipItemsResponse, SampleOrderResponse>> {
        return vipItemsAndSampleOrderResult
    }

    /**
     * Issues the account deletion request. The caller learns the outcome only through
     * deregisterResult, and a failure produces no event.
     */
    fun deregister() {
        disposables.add(
            service.deregister().compose(SchedulerTransformer()).subscribe(
                { response ->
                    deregisterResult.value = response
                },
                { error ->
                }
            )
        )
    }

    fun getVipItemsResult(): LiveData<VipItemsResponse> {
        return vipItemsResult
    }

    /**
     * Runs the logout request first. Inside flatMap, and only if logout succeeded, it requests
     * profile and config together through Observable.zip. The zip emits once when both have
     * replied, producing a single Triple, so observers get all three responses in one update. If
     * logout or either reload fails, nothing is published and loading is simply cleared.
     */
    fun logout() {
        setLoading(true)
        disposables.add(
            service.logout()
                .flatMap { logoutResponse ->
                    // Drop the stored token, then reload profile and config as a guest
                    EndpointConfig.accessToken = null
                    // The token is cleared before profile() and config() are called, and
                    // prefetchLotteryHome is triggered before the zip is built.
                    prefetchLotteryHome(service)
                    val profileObservable = service.profile()
                    val configObservable = service.config()
                    Observable.zip(profileObservable, configObservable) { profile, config ->
                        Triple(profile, config, logoutResponse)
                    }
                }
                .compose(SchedulerTransformer())
                .subscribe(
                    { (profileResponse, configResponse, logoutResponse) ->
                            setLoading(false)
                            profileConfigLogoutResult.setValue(Resource(Triple(profileResponse, configResponse, logoutResponse)))
                    },
                    { error ->
                        setLoading(false)
                       }
                )
        )
    }

    /**
     * Avatar and nickname may each be null and are passed through as they are. The reply goes to
     * editResult without any loading state.
     */
    fun editProfile(avatar: String?, nickname: String?) {
        disposables.add(
            service.edit(avatar, nickname)
                .compose(SchedulerTransformer())
                .subscribe(
                    { response ->
                        editResult.value = response
                    },
                    { error ->
                    }
                )
        )
    }

    /**
     * Verifies a store purchase, then reloads profile and config the same way logout does,
     * publishing Triple(profile, config, verifyResponse). A failed verify skips both reloads,
     * because flatMap never runs. A failed profile or config call after a good verify also
     * publishes nothing.
     */
    fun verifyReceipt(
        receipt: String?,
        storeCode: String?,
        productId: String?,
        productName: String?,
        price: Double?
    ) {
        setLoading(true)
        disposables.add(
            service.verifyAndReceipt(receipt, storeCode, productId, productName, price)
                .flatMap { verifyResponse ->
                    // Reload profile and config so the new purchase state is visible
                    prefetchLotteryHome(service)
                    val profileObservable = service.profile()
                    val configObservable = service.config()
                    Observable.zip(profileObservable, configObservable) { profile, config ->
                        Triple(profile, config, verifyResponse)
                    }
                }
                .compose(SchedulerTransformer())
                .subscribe(
                    { triple ->
                        setLoading(false)
                        verifyReceiptResult.setValue(Resource(triple))
                    },
                    { error ->
                        setLoading(false)
                       }
                )
        )
    }

    /**
     * moxing is forwarded unchanged as the third argument. Loading is cleared here but never
     * raised.
     */
    fun fetchFavoriteList(current: Int, size: Int, moxing: String) {
        disposables.add(
            service.favoriteList(current, size,moxing)
                .compose(SchedulerTransformer())
                .subscribe(
                    { response -> setLoading(false)
                        favoriteListResult.value = response },
                    {
                           error -> setLoading(false)}
                )
        )
    }

    /**
     * Loads the mine summary silently: no loading flag is used, and an error leaves mineResult as
     * it was.
     */
    fun fetchMine() {
        disposables.add(
            service.mine()
                .compose(SchedulerTransformer())
                .subscribe(
                    {
                            response -> mineResult.value = response
                            Log.d("testtest", "testtest ip = ")
                    },
                    {
                          error -> }
                )
        )
    }

    /**
     * packageId may be null and is passed through unchanged. The reply is paired with vip so the
     * observer knows which package the order belongs to.
     */
    fun createVip(packageId: Int?, payChannel: Int, vip: Vip) {
        setLoading(true)
        disposables.add(
            service.vipCreate(packageId, payChannel)
                .compose(SchedulerTransformer())
                .subscribe(
                    { response ->
                            setLoading(false)
                            vipCreateResult.setValue(Resource(Pair(response, vip))) },
                    {              error -> setLoading(false)}
                )
        )
    }

    /**
     * Sends the feedback text, the name and the optional image URLs. No loading flag is used, and
     * only a success reaches feedbackResult.
     */
    fun submitFeedback(content: String, name: String, imageUrls: List<String>?) {
        disposables.add(
            service.feedback(content, name, imageUrls)
                .compose(SchedulerTransformer())
                .subscribe(
                    { response ->
                        feedbackResult.value = response
                    },
                    { error ->
                    }
                )
        )
    }

    /**
     * kind and page go straight to the service. Each success replaces the previous page in
     * orderListResult rather than adding to it.
     */
    fun fetchOrderList(kind: Int, page: Int) {
        setLoading(true)
        disposables.add(
            service.orderList(kind, page)
                .compose(SchedulerTransformer())
                .subscribe(
                    { response ->
                            setLoading(false)
                            orderListResult.setValue(Resource(response))},
                    {
                            setLoading(false)
                        }
                )
        )
    }

    /**
     * Both requests are built first and then zipped, so the result emits once with one item from
     * each. For example, if vip items return but sample order fails, the zip errors and nothing is
     * published. Loading is cleared but never raised here.
     */
    fun fetchVipAndSampleOrders(payChannel: Int) {
        val vipItemsSingle = service.vipItems(payChannel)
        val sampleOrderSingle = service.sampleOrder()
        disposables.add(
            Observable.zip(vipItemsSingle, sampleOrderSingle) { vipItems, sampleOrders ->
                Pair(vipItems, sampleOrders)
            }
                .compose(SchedulerTransformer())
                .subscribe(
                    { response ->
                            setLoading(false)
                            vipItemsAndSampleOrderResult.setValue(response)},
                    {
                            setLoading(false)
                        }
                )
        )
    }

    /**
     * Loads one page of follows. As with the other paged lists, only the latest successful page is
     * kept.
     */
    fun fetchFollowList(current: Int, size: Int) {

        disposables.add(
            service.followList(current, size)
                .compose(SchedulerTransformer())
                .subscribe(
                    { response -> setLoading(false)
                        followListResult.value = response },
                    {              setLoading(false)
                    }
                )
        )
    }

    /**
     * Either pageId or pageName may be given, and both default to null. Both are forwarded
     * unchanged to service.pageDetail.
     */
    fun fetchPageDetail(pageId: Int? = null, pageName: String? = null) {
        disposables.add(
            service.pageDetail(pageId, pageName)
                .compose(SchedulerTransformer())
                .subscribe(
                    {
                            response -> pageDetailResult.value = response
                            Log.d("testtest", "testtest ip = ")
                    },
                    {
                          error ->
                    }
                )
        )
    }

    /**
     * Follows id and pairs the reply with followData. The result goes to followResult, separate
     * from unfollow's stream, so observers can tell the two outcomes apart.
     */
    fun follow(id: Int,followData:FollowData) {
        setLoading(true)
        disposables.add(
            service.followe(id)
                .compose(SchedulerTransformer())
                .subscribe(
                    { response ->
                            setLoading(false)
                            followResult.setValue(Resource(Pair(response,followData))) },
                    { error ->
                            setLoading(false)
                       }
                )
        )
    }

    /**
     * fetchVipItems and fetchVipItemsV2 both write vipItemsResult, so if both run, observers end
     * up holding whichever reply arrives last. For example, calling fetchVipItems(1) and then
     * fetchVipItemsV2(1) can end with either response.
     */
    fun fetchVipItems(channel: Int) {
        disposables.add(
            service.vipItems(channel)
                .compose(SchedulerTransformer())
                .subscribe(
                    {
                            response -> vipItemsResult.value = response
                            Log.d("testtest", "testtest ip = ")
                    },
                    {
                           error ->
                    }
                )
        )
    }

    /**
     * Cancels the contract identified by the contractCode string and publishes the reply wrapped
     * in Resource. Loading is raised and then cleared on both outcomes.
     */
    fun cancelAutoRenew(contractCode: String) {
        setLoading(true)
        disposables.add(
            service.autoRenewCancel(contractCode)
                .compose(SchedulerTransformer())
                .subscribe(
                    { response ->
                        setLoading(false)
                        autoRenewCancelResult.setValue(Resource(response))},
                    {
                        setLoading(false)
                        }
                )
        )
    }

    /**
     * type is a String here, unlike the Int type in fetchRecordList. Each success replaces
     * pageListResult.
     */
    fun fetchPageList(current: Int, size: Int, type: String) {
        disposables.add(
            service.pageList(current, size, type)
                .compose(SchedulerTransformer())
                .subscribe(
                    { response ->
                            pageListResult.value = response
                            Log.d("testtest", "testtest ip = ")
                    },
                    {      error ->
                    }
                )
        )
    }

    fun getAutoRenewCancelResult(): LiveData<Resource<AutoRenewCancelResponse>> {
        return autoRenewCancelResult
    }

    fun getAutoRenewPrepareResult(): LiveData<Resource<Pair<AutoRenewPrepareResponse, Vip>>> {
        return autoRenewPrepareResult
    }

    /**
     * Works like fetchVipItems but calls vipItemsV2, feeding the same vipItemsResult without
     * logging and without a loading flag.
     */
    fun fetchVipItemsV2(channel: Int) {
        disposables.add(
            service.vipItemsV2(channel)
                .compose(SchedulerTransformer())
                .subscribe(
                    {
                        response -> vipItemsResult.value = response
                    },
                    {
                        error ->
                    }
                )
        )
    }




}
