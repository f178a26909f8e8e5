/*
 * Loads rank pages and wallpaper details from the Gone repository with RxJava and sends each call
 * through SchedulerTransformer. Results are published on LiveData that the UI observes through
 * rankLiveData and detailLiveData. Each subscription is added to the disposables held by
 * BaseViewModel.
 */
package com.melvorio.overseas.ui.day

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.network.model.GuessYouLikeResponse
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import com.melvorio.overseas.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import wrapper.Resource

class DayViewModel @Inject constructor(
    private val repository: Gone
) : BaseViewModel() {

    private val rankData = MutableLiveData<GuessYouLikeResponse>()
    private val detailData = MutableLiveData<Resource<BzRecommend>>()

    /**
     * Both success and error call setLoading(false). Only a successful response replaces rankData,
     * so after an error observers still hold the previous page.
     */
    fun loadRank(pageIndex: Int, pageSize: Int, type: String) {
        disposables.add(
            repository.rank(pageSize, pageIndex, type).compose(SchedulerTransformer())
                .subscribe({
                    setLoading(false)
                    rankData.value = it
                }, {
                    setLoading(false)
                })
        )
    }

    fun loadDetail(id: Int) {
        disposables.add(
            repository.bzDetail(id).compose(SchedulerTransformer())
                .subscribe({
                    // detailData changes only when the response's data is non-null, and that value
                    // is wrapped in a Resource.
                    it.data?.apply {
                        detailData.value = Resource(this)
                    }
                }, {
                })
        )
    }

    /**
     * Read-only views of the mutable holders, so only this view model can set their values.
     */
    val detailLiveData: LiveData<Resource<BzRecommend>>
        get() = detailData

    val rankLiveData: LiveData<GuessYouLikeResponse>
        get() = rankData


}
