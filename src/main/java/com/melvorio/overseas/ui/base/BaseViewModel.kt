/*
 * Shared ViewModel base that sends network requests through a Gone instance, runs each through
 * SchedulerTransformer and publishes results to MutableLiveData fields, which callers read directly
 * or through the LiveData getters. Every subscription goes into one CompositeDisposable, which is
 * cleared when the ViewModel is cleared or when clear() is called. Most failures become a response
 * built with null rather than an error, so observers must check the payload. The config paths can
 * first replay a config cached in preferences. They then merge the server's ad settings into
 * EndpointConfig, keep the old values where the server sends blanks, and report a blank ad2 for
 * non-VIP users.
 */
package com.melvorio.overseas.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.GsonBuilder
import com.melvorio.overseas.SuperApplication
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.network.model.Config
import com.melvorio.overseas.network.model.ConfigResponse
import com.melvorio.overseas.network.model.LotteryDrawResponse
import com.melvorio.overseas.network.model.LotteryHomeResponse
import com.melvorio.overseas.network.model.LotteryRecordsResponse
import com.melvorio.overseas.network.model.PictureCheckOutResponse
import com.melvorio.overseas.network.model.ProfileResponse
import com.melvorio.overseas.network.model.RecordNonDownloadResponse
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.UmengAnalyticsHelper
import com.melvorio.overseas.utils.Utils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import wrapper.Resource

abstract class BaseViewModel : ViewModel() {
    /**
     * Built once per ViewModel from the application instance; sendCallback and getApi use it,
     * while the fetch methods take their Gone from the caller.
     */
    private val api = Gone(SuperApplication.getInstance())
    /**
     * Holds every subscription made here and by callers through getDisposables, so one clear()
     * stops them all.
     */
    @JvmField protected val disposables = CompositeDisposable()
    @JvmField val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Error>()
    @JvmField val profile = MutableLiveData<ProfileResponse>()
    @JvmField val config = MutableLiveData<ConfigResponse>()
    @JvmField val profileAndConfig = MutableLiveData<Pair<ProfileResponse, ConfigResponse>>()
    private val pictureCheckout =
        MutableLiveData<Resource<Pair<BzRecommend, PictureCheckOutResponse>>>()
    /**
     * Only fetchLotteryHome writes this; prefetchLotteryHome updates AppStore alone.
     */
    @JvmField val lotteryHome = MutableLiveData<LotteryHomeResponse>()
    @JvmField val lotteryDraw = MutableLiveData<Resource<LotteryDrawResponse>>()
    @JvmField val lotteryRecords = MutableLiveData<Resource<LotteryRecordsResponse>>()
    private val recordNonDownload = MutableLiveData<Resource<RecordNonDownloadResponse>>()

    /**
     * 预取抽奖首页数据，只写入 AppStore，失败时忽略。
     */
    protected fun prefetchLotteryHome(gone: Gone) {
        // Errors are swallowed, so a failed prefetch leaves AppStore and every LiveData untouched.
        gone.lotteryHome()
            .compose(SchedulerTransformer())
            .subscribe({ lotteryHomeResponse ->
                AppStore.setLotteryHome(lotteryHomeResponse.data)
            }, { _ ->
            })
            .let { disposables.add(it) }
    }

    fun fetchLotteryHome(gone: Gone) {
        // On failure observers receive LotteryHomeResponse(null) instead of an error, and AppStore
        // is not written.
        disposables.add(gone.lotteryHome()
            .compose(SchedulerTransformer())
            .subscribe({ lotteryHomeResponse ->
                AppStore.setLotteryHome(lotteryHomeResponse.data)
                // AppStore is updated before observers see the response, so code reacting to
                // lotteryHome can already read the stored data.
                lotteryHome.value = lotteryHomeResponse
            }, { _ ->
                lotteryHome.value = LotteryHomeResponse(null)
            }))
    }

    fun fetchLotteryDraw(gone: Gone) {
        // Both outcomes emit a Resource; a failed request arrives as a Resource around
        // LotteryDrawResponse(null).
        disposables.add(gone.lotteryDraw()
            .compose(SchedulerTransformer())
            .subscribe({ lotteryDrawResponse ->
                lotteryDraw.value = Resource(lotteryDrawResponse)
            }, { _ ->
                lotteryDraw.value = Resource(LotteryDrawResponse(null))
            }))
    }

    fun fetchLotteryRecords(gone: Gone, page: Int, limit: Int) {
        // page and limit go straight to the request; a failure is reported as a Resource around
        // LotteryRecordsResponse(null).
        disposables.add(gone.lotteryRecords(page, limit)
            .compose(SchedulerTransformer())
            .subscribe({ lotteryRecordsResponse ->
                lotteryRecords.value = Resource(lotteryRecordsResponse)
            }, { _ ->
                lotteryRecords.value = Resource(LotteryRecordsResponse(null))
            }))
    }

    fun recordNonDownload(
        gone: Gone, bizType: Int, bizId: Int, cId: Int?,
        extra: HashMap<String, Any>?
    ) {
        // cId and extra may be null and are passed through unchanged; a failure yields
        // RecordNonDownloadResponse(null) wrapped in Resource.
        disposables.add(gone.recordNonDownload(bizType, bizId, cId, extra)
            .compose(SchedulerTransformer())
            .subscribe({ nonDownloadResponse ->
                recordNonDownload.value = Resource(nonDownloadResponse)
            }, { _ ->
                recordNonDownload.value = Resource(RecordNonDownloadResponse(null))
            }))
    }

    fun fetchDownload(gone: Gone, bId: String, bzdetail: BzRecommend, reason: Int) {
        // bzdetail is paired with the server reply so observers know which item the checkout
        // belongs to; loading is reset on both paths, but only success emits to pictureCheckout.
        disposables.add(gone.pictureCheckout(bId, reason)
            .compose(SchedulerTransformer())
            .subscribe({ bzDownloadResponse ->
                setLoading(false)
                pictureCheckout.value = Resource(Pair(bzdetail, bzDownloadResponse))
            }, { _ ->
                setLoading(false)
            }))
    }

    fun fetchProfile(gone: Gone) {
        disposables.add(gone.profile()
            .compose(SchedulerTransformer())
            .subscribe({ profileResponse ->
                profile.value = profileResponse
            }, { _ ->
                profile.value = ProfileResponse(null)
            }))
    }

    fun sendCallback(transId: Int?, sign: String?, params: HashMap<String, Any>?) {
        // Both result and error are ignored, and the request goes through the ViewModel's own api,
        // not a passed-in Gone.
        disposables.add(
            api.callback(transId, sign, params)
                .compose(SchedulerTransformer())
                .subscribe({ }, { })
        )
    }

    /**
     * @param useFallbackConfig 为 true 时先发出本地缓存的配置，再请求服务端；服务端失败时沿用缓存。
     */
    fun profileAndConfig(gone: Gone, useFallbackConfig: Boolean = false) {
        // Every call also starts a lottery-home prefetch.
        prefetchLotteryHome(gone)
        val profileObservable = gone.profile()
        val configObservable = if (useFallbackConfig) fetchConfigWithCache(gone) else gone.config()
        // combineLatest emits only after both sources have emitted, then again on each later item.
        // On the cache path the config source emits the cached value and then the server value, so
        // observers may get two pairs and applyAdConfig runs twice. An error from either source,
        // including profile, ends the stream with the all-null pair.
        disposables.add(Observable.combineLatest(
            profileObservable, configObservable,
            { p, c -> Pair(p, c) })
            .compose(SchedulerTransformer())
            .subscribe({ pair ->
                applyAdConfig(pair.second, PROFILE_AND_CONFIG_KEY)
                // Ad settings are applied before the pair is published.
                profileAndConfig.value = pair
            }, { _ ->
                profileAndConfig.value = Pair(ProfileResponse(null), ConfigResponse(null))
            }))
    }

    /**
     * @param useFallbackConfig 为 true 时先发出本地缓存的配置，再请求服务端；服务端失败时沿用缓存。
     */
    fun config(gone: Gone, useFallbackConfig: Boolean = false) {
        prefetchLotteryHome(gone)
        // Unlike profileAndConfig, this path also clears the loading flag on both outcomes.
        val configObservable = if (useFallbackConfig) fetchConfigWithCache(gone) else gone.config()
        disposables.add(configObservable
            .compose(SchedulerTransformer())
            .subscribe({ configResponse ->
                setLoading(false)
                // CONFIG_KEY is the source label for the ad2 event and names the cached config
                // in preferences, which fetchConfigWithCache emits first at the next start.
                applyAdConfig(configResponse, CONFIG_KEY)
                configResponse.data?.let { Utils.getPrefs()?.edit()?.putString(CONFIG_KEY, GsonBuilder().create().toJson(it))?.apply() }
                config.value = configResponse
            }, { _ ->
                setLoading(false)
                config.value = ConfigResponse(null)
            }))
    }

    /**
     * 有本地缓存的配置时先发出缓存，再发出服务端配置（服务端失败时忽略）；无缓存时直接请求服务端。
     */
    private fun fetchConfigWithCache(gone: Gone): Observable<ConfigResponse> {
        // Missing prefs, an absent key or a JSON parse exception all collapse to null through
        // runCatching and getOrNull, which falls back to a plain server request.
        val cached = runCatching {
            val configJson = Utils.getPrefs()?.getString(CONFIG_KEY, null)
            configJson?.let { GsonBuilder().create().fromJson(it, Config::class.java) }
                ?.let(::ConfigResponse)
        }.getOrNull() ?: return gone.config()
        // concat subscribes to the server request only after the cached item is emitted; a server
        // failure becomes empty, so the stream completes with just the cache instead of failing.
        return Observable.concat(
            Observable.just(cached),
            gone.config().onErrorResumeNext(Observable.empty())
        )
    }

    /**
     * 保护本地广告位配置；服务端为空时保留旧值，有效时逐项覆盖。
     */
    private fun applyAdConfig(configResponse: ConfigResponse, source: String) {
        // A response without data changes nothing, and ad2 is not checked either.
        val config = configResponse.data ?: return

        // ad1 feeds both refreshToken and sessionToken, ad3 the fields ending in 4, ad4 those
        // ending in 2 and ad5 those ending in 3. Example: ad3 = "  " with appKey4 = "k" keeps "k",
        // while ad3 = "p" sets it to "p".
        EndpointConfig.refreshToken =
            firstNonBlank(config.ad1, EndpointConfig.refreshToken)
        EndpointConfig.appKey4 = firstNonBlank(config.ad3, EndpointConfig.appKey4)
        EndpointConfig.appKey2 = firstNonBlank(config.ad4, EndpointConfig.appKey2)
        EndpointConfig.appKey3 = firstNonBlank(config.ad5, EndpointConfig.appKey3)

        EndpointConfig.sessionToken =
            firstNonBlank(config.ad1, EndpointConfig.sessionToken)
        EndpointConfig.placementId4 = firstNonBlank(config.ad3, EndpointConfig.placementId4)
        EndpointConfig.placementId2 = firstNonBlank(config.ad4, EndpointConfig.placementId2)
        EndpointConfig.placementId3 = firstNonBlank(config.ad5, EndpointConfig.placementId3)
        // ad2 is handled separately because a blank value is also reported.
        applyAd2(source, configResponse)
    }

    /**
     * ad2 只在服务端返回有效值时更新；为空时保留旧值，并对非 VIP 用户上报埋点。
     */
    private fun applyAd2(source: String, configResponse: ConfigResponse) {
        val config = configResponse.data ?: return
        val ad2 = config.ad2
        // A non-blank ad2 sets both appKey1 and placementId1 and returns without sending an event.
        if (!ad2.isNullOrBlank()) {
            EndpointConfig.appKey1 = ad2
            EndpointConfig.placementId1 = ad2
            return
        }

        // Nothing is reported when no profile is stored or the user is VIP; an isVip of null
        // counts as non-VIP.
        val profile = AppStore.getProfile() ?: return
        if (profile.isVip == true) return

        // incoming_state is "null" only for a null ad2 and "empty" otherwise, which also covers
        // whitespace; incoming_length is -1 for null. Free-text server fields are cut to
        // MAX_LOG_LENGTH characters, and the kept_ entries show what stays in EndpointConfig after
        // the skipped update.
        val eventBody = mapOf(
            "source" to source,
            "profileId|isGuest|isVip|cId" to
                    "id=${profile.id}|isGuest=${profile.isGuest}|isVip=${profile.isVip}|cId=${profile.cId}",
            "field" to "ad2",
            "incoming_state" to if (ad2 == null) "null" else "empty",
            "incoming_length" to (ad2?.length ?: -1),
            "kept_taku_placement_id" to (EndpointConfig.placementId1 ?: ""),
            "kept_topon_placement_id" to (EndpointConfig.appKey1 ?: ""),
            "has_current_taku" to if (EndpointConfig.placementId1.isNullOrEmpty()) "0" else "1",
            "has_current_topon" to if (EndpointConfig.appKey1.isNullOrEmpty()) "0" else "1",
            "response_code" to (configResponse.code ?: -1),
            "response_msg" to (configResponse.msg ?: "").take(MAX_LOG_LENGTH),
            "response_errors" to (configResponse.errors ?: "").take(MAX_LOG_LENGTH),
            "config_id" to (config.id ?: -1),
            "is_open_ad" to (config.isOpenAd ?: "").toString(),
            "server_ad1" to (config.ad1 ?: "").take(MAX_LOG_LENGTH),
            "server_ad3" to (config.ad3 ?: "").take(MAX_LOG_LENGTH),
            "server_ad4" to (config.ad4 ?: "").take(MAX_LOG_LENGTH),
            "server_ad5" to (config.ad5 ?: "").take(MAX_LOG_LENGTH)
        )
        UmengAnalyticsHelper.trackEvent("ad_config_reward_video_placement_empty", eventBody)
    }

    /**
     * Whitespace-only counts as blank, so firstNonBlank(" ", "a") returns "a"; when both are blank
     * it returns local, which may be null.
     */
    private fun firstNonBlank(remote: String?, local: String?): String? {
        return if (remote.isNullOrBlank()) local else remote
    }

    /**
     * Exposes the ViewModel's own Gone, the same one sendCallback uses.
     */
    fun getApi(): Gone {
        return api
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * Uses LiveData.setValue, so it must be called on the main thread.
     */
    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun postError(error: Error) {
        this.error.value = error
    }

    fun getError(): LiveData<Error> {
        return error
    }

    fun getProfile(): LiveData<ProfileResponse> {
        return profile
    }

    fun getConfig(): LiveData<ConfigResponse> {
        return config
    }

    fun getProfileAndConfig(): LiveData<Pair<ProfileResponse, ConfigResponse>> {
        return profileAndConfig
    }

    fun getPictureCheckout(): LiveData<Resource<Pair<BzRecommend, PictureCheckOutResponse>>> {
        return pictureCheckout
    }

    fun getLotteryHome(): LiveData<LotteryHomeResponse> {
        return lotteryHome
    }

    fun getRecordNonDownload(): LiveData<Resource<RecordNonDownloadResponse>> {
        return recordNonDownload
    }

    fun getLotteryDraw(): LiveData<Resource<LotteryDrawResponse>> {
        return lotteryDraw
    }

    fun getLotteryRecords(): LiveData<Resource<LotteryRecordsResponse>> {
        return lotteryRecords
    }

    /**
     * Callers may add their own subscriptions here so that they are cleared with the rest.
     */
    fun getDisposables(): CompositeDisposable {
        return disposables
    }

    /**
     * CompositeDisposable.clear disposes current subscriptions but keeps the container usable, so
     * requests started later are still tracked.
     */
    fun clear() {
        disposables.clear()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops all pending requests so that none of them writes LiveData after the ViewModel is
        // gone.
        disposables.clear()
    }

    companion object {
        /**
         * Source label sent with the ad2 event when the update came from profileAndConfig.
         */
        private const val PROFILE_AND_CONFIG_KEY = "profile_and_config"
        private const val CONFIG_KEY = "config"
        /**
         * Cap of 120 characters on each server string copied into the analytics event.
         */
        private const val MAX_LOG_LENGTH = 120
    }
}
