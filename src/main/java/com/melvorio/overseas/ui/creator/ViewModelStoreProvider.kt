/*
 * Supplies the view model store of a lazily resolved owner; reading value forces that lazy owner
 * on the first invoke.
 */
package com.melvorio.overseas.ui.creator

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
