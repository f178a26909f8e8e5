/*
 * Adapts an owner-producing function into a function object; every call runs the producer again
 * and caches nothing.
 */
package com.melvorio.overseas.ui.creator

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
