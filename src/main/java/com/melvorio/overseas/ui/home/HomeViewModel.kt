/*
 * HomeViewModel is a Hilt-injected ViewModel that requests page index 1 of guessYouLike with a
 * page size of 30 and only logs on success. The response is not stored, and the subscription is
 * added to disposables so it is disposed with the ViewModel.
 */
package com.melvorio.overseas.ui.home

import android.util.Log
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import com.melvorio.overseas.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

class HomeViewModel @Inject constructor(private val gone: Gone) : BaseViewModel() {

    fun loadGuessYouLike() {
        val disposable = gone.guessYouLike(30, 1)
            .compose(SchedulerTransformer())
            .subscribe({
                Log.d("testtest", "testtest ip = ")
            }, {

            })
        disposables.add(disposable)
    }
}
