/*
 * HomePageViewModelHolder keeps a single HomePageViewModel for the whole process, outside any
 * ViewModelStore. init must run before getInstance returns anything other than null. The @Volatile
 * field combined with the synchronized second check means at most one holder is built.
 * clearInstance lets a later init build a new holder with a different Gone.
 */
package com.melvorio.overseas.ui.home

import com.melvorio.overseas.network.Gone

class HomePageViewModelHolder private constructor(private val gone: Gone) {

    private var viewModel: HomePageViewModel? = null

    fun getHomePageViewModel(): HomePageViewModel {
        if (viewModel == null) {
            viewModel = HomePageViewModel(gone)
        }
        return viewModel!!
    }


    companion object {

        @Volatile
        private var instance: HomePageViewModelHolder? = null

        fun getInstance(): HomePageViewModelHolder? {
            return instance
        }

        fun init(gone: Gone) {
            if (instance == null) {
                synchronized(HomePageViewModelHolder::class.java) {
                    if (instance == null) {
                        instance = HomePageViewModelHolder(gone)
                    }
                }
            }
        }

        fun clearInstance() {
            instance = null
        }

    }
}
