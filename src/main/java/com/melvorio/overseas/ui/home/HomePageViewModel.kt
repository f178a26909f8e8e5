/*
 * HomePageViewModel loads home-screen data through the injected Gone client and publishes each
 * result into its own private MutableLiveData, which observers read through the matching read-only
 * getter. Every load method applies SchedulerTransformer, subscribes, and adds the Disposable to
 * the disposables collection inherited from BaseViewModel. Detail, user-info and paste requests
 * drive the dialogLoading flag, while the home and guess-you-like requests clear the base class
 * loading state through setLoading(false). On error, each subscriber only clears its loading
 * state, so no LiveData receives a failure value.
 */
package com.melvorio.overseas.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.AppHomeResponse
import com.melvorio.overseas.network.model.BzDetailResponse
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.network.model.DarenInfoResponse
import com.melvorio.overseas.network.model.DeepLinkResponse
import com.melvorio.overseas.network.model.GuessYouLikeResponse
import com.melvorio.overseas.network.model.PasteResponse
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import com.melvorio.overseas.ui.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import wrapper.Resource

class HomePageViewModel(private val gone: Gone) : BaseViewModel() {

    /**
     * Set to true before the bzDetail, darenInfo and paste requests and back to false on success
     * or error. All three requests share this one flag, so it turns false as soon as any of them
     * finishes.
     */
    private val dialogLoading = MutableLiveData<Boolean>()
    private val appHomeAndGuessData =
        MutableLiveData<Pair<AppHomeResponse, GuessYouLikeResponse>>()
    private val guessYouLikeData = MutableLiveData<GuessYouLikeResponse>()
    /**
     * The Boolean in the pair is the caller's isFromDeepLink, passed through unchanged, including
     * null.
     */
    private val bzRecommendData =
        MutableLiveData<Resource<Pair<BzRecommend, Boolean?>>>()
    private val deepLinkData = MutableLiveData<Resource<DeepLinkResponse>>()
    private val pasteData = MutableLiveData<Resource<PasteResponse>>()
    private val darenInfoData = MutableLiveData<DarenInfoResponse>()

    fun loadBzDetail(id: Int, isFromDeepLink: Boolean? = false) {
        dialogLoading.value = true
        val disposable = gone.bzDetail(id)
            .compose(SchedulerTransformer())
            .subscribe({
                dialogLoading.value = false
                // A response whose data is null still clears dialogLoading but publishes nothing,
                // so observers keep the previous detail.
                it.data?.let { bzDetail ->
                    bzRecommendData.value =
                        Resource(
                            Pair(
                                bzDetail,
                                isFromDeepLink
                            )
                        )
                }

            }, {
                dialogLoading.value = false
            })
        disposables.add(disposable)
    }

    /**
     * All three identifiers may be null and are forwarded as given. The response is published as
     * is, with no Resource wrapper.
     */
    fun loadDarenInfo(imei: String?, oaid: String?, androidId: String?) {
        dialogLoading.value = true
        val disposable = gone.darenInfo(imei, oaid, androidId)
            .compose(SchedulerTransformer())
            .subscribe({
                dialogLoading.value = false
                darenInfoData.value = it
            }, {
                dialogLoading.value = false
            })
        disposables.add(disposable)
    }

    /**
     * Only successful responses are published, wrapped in Resource. A failure leaves deepLinkData
     * untouched and changes no loading flag.
     */
    fun loadDeepLink(kouling: String?, cid: Int?, childId: Int?, source: Int?) {
        val disposable = gone.deeplink(kouling, cid, childId, source)
            .compose(SchedulerTransformer())
            .subscribe({
                deepLinkData.value = Resource(it)
            }, {


            })
        disposables.add(disposable)
    }

    fun getBzRecommendData(): LiveData<Resource<Pair<BzRecommend, Boolean?>>> {
        return bzRecommendData
    }

    fun getDarenInfo(): LiveData<DarenInfoResponse> {
        return darenInfoData
    }

    fun getDeepLinkData(): LiveData<Resource<DeepLinkResponse>> {
        return deepLinkData
    }

    fun getGuessYouLikeData(): LiveData<GuessYouLikeResponse> {
        return guessYouLikeData
    }

    fun getAppHomeAndGuessData(): LiveData<Pair<AppHomeResponse, GuessYouLikeResponse>> {
        return appHomeAndGuessData
    }

    /**
     * Observable.zip pairs the nth appHome emission with the nth guessYouLike emission, and the
     * second request asks for page index 1 with a page size of 30. If either request errors, the
     * zipped stream errors and appHomeAndGuessData is not updated.
     */
    fun loadHome() {
        val first = gone.appHome()
        val second = gone.guessYouLike(30, 1)
        val disposable = Observable.zip(first, second,
            BiFunction<AppHomeResponse, GuessYouLikeResponse, Pair<AppHomeResponse, GuessYouLikeResponse>?> { appHomeResponse, guessYouLikeResponse ->
                return@BiFunction Pair(appHomeResponse, guessYouLikeResponse)
            })
            .compose(SchedulerTransformer())
            .subscribe({
                setLoading(false)
                appHomeAndGuessData.value = it
            }, {
                setLoading(false)
            })
        disposables.add(disposable)
    }

    fun getDialogLoading(): LiveData<Boolean> {
        return dialogLoading
    }

    fun getPasteData(): LiveData<Resource<PasteResponse>> {
        return pasteData
    }

    /**
     * Each success replaces guessYouLikeData with the page just fetched, so observers receive one
     * page at a time rather than a growing list.
     */
    fun loadGuessYouLike(pageSize: Int, index: Int) {
        val disposable = gone.guessYouLike(pageSize, index)
            .compose(SchedulerTransformer())
            .subscribe({
                setLoading(false)
                guessYouLikeData.value = it
            }, {
                setLoading(false)
            })
        disposables.add(disposable)
    }

    /**
     * The content is sent as given. The dialogLoading flag is cleared on both the success and the
     * error path.
     */
    fun submitPaste(content: String) {
        dialogLoading.value = true
        val disposable = gone.paste(content)
            .compose(SchedulerTransformer())
            .subscribe({
                dialogLoading.value = false
                pasteData.value = Resource(it)
            }, {
                dialogLoading.value = false
            })
        disposables.add(disposable)
    }
}
