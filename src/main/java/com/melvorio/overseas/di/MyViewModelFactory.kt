/*
 * Adapts a no-argument lambda into a ViewModelProvider.Factory: every create call runs the lambda
 * and ignores the requested class.
 */
package com.melvorio.overseas.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyViewModelFactory<T : ViewModel>(
    private val creator: () -> T
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
