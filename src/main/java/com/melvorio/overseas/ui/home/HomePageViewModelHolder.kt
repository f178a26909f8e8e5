/*
 * HomePageViewModelHolder keeps a single HomePageViewModel for the whole process, outside any
 * ViewModelStore; creating it starts the home preload. getHomePageViewModel(gone) must run before
 * getInstance returns anything other than null. The @Volatile field combined with the synchronized
 * second check means at most one holder is built. clear lets a later call build a new holder with a
 * different Gone.
 */
package com.melvorio.overseas.ui.home

import com.melvorio.overseas.network.Gone

class HomePageViewModelHolder private constructor(private val gone: Gone) {

    private var viewModel: HomePageViewModel? = null

    fun getHomePageViewModel(): HomePageViewModel {
        if (viewModel == null) {
            viewModel = HomePageViewModel(gone).apply { loadHome() }
        }
        return viewModel!!
    }


    companion object {

        @Volatile
        private var instance: HomePageViewModelHolder? = null

        fun getInstance(): HomePageViewModelHolder? {
            return instance
        }

        fun getHomePageViewModel(gone: Gone): HomePageViewModel {
            if (instance == null) {
                synchronized(HomePageViewModelHolder::class.java) {
                    if (instance == null) {
                        instance = HomePageViewModelHolder(gone)
                    }
                }
            }
            return instance!!.getHomePageViewModel()
        }

        fun clear() {
            instance = null
        }

    }
}
