/*
 * Loads two kinds of search data through the injected api and publishes each result on its own
 * read-only LiveData, while the mutable holders stay private. fetchRecommendCreators runs without
 * any loading indicator. fetchDarenInfo turns the inherited loading flag on before its request and
 * off again on either outcome. Both subscriptions are added to the inherited disposables
 * collection.
 */
package com.melvorio.overseas.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.DarenInfoResponse
import com.melvorio.overseas.network.model.RecommendCreatorResponse
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import com.melvorio.overseas.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

class SearchViewModel @Inject constructor(private val api: Gone) : BaseViewModel() {

    /**
     * Only onRecommendCreatorSuccess writes this, so a failed request leaves whatever value
     * observers already had.
     */
    private val mutableRecommendCreatorResult = MutableLiveData<RecommendCreatorResponse>()
    val recommendCreatorResult: LiveData<RecommendCreatorResponse> get() = mutableRecommendCreatorResult

    private val mutableDarenInfoResult = MutableLiveData<DarenInfoResponse>()
    val darenInfoResult: LiveData<DarenInfoResponse> get() = mutableDarenInfoResult

    fun fetchRecommendCreators() {
        val disposable = api.recommendCreator()
            .compose(SchedulerTransformer())
            .subscribe(
                { onRecommendCreatorSuccess(it) },
                { ignoreRecommendCreatorError(it) }
            )
        disposables.add(disposable)
    }

    private fun onRecommendCreatorSuccess(response: RecommendCreatorResponse) {
        mutableRecommendCreatorResult.value = response
    }

    private fun ignoreRecommendCreatorError(throwable: Throwable) {
        // Errors are ignored
    }

    /**
     * All three nullable arguments go to api.darenInfo unchanged. Both handlers call
     * setLoading(false), so the loading flag is cleared however the request ends.
     */
    fun fetchDarenInfo(darenKid: String?, isAllBrand: String?, lang: String?) {
        setLoading(true)
        val disposable = api.darenInfo(darenKid, isAllBrand, lang)
            .compose(SchedulerTransformer())
            .subscribe(
                { onDarenInfoSuccess(it) },
                { onDarenInfoError(it) }
            )
        disposables.add(disposable)
    }

    private fun onDarenInfoSuccess(response: DarenInfoResponse) {
        setLoading(false)
        mutableDarenInfoResult.value = response
    }

    private fun onDarenInfoError(throwable: Throwable) {
        setLoading(false)
        // Errors are otherwise ignored
    }
}
