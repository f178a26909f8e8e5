/*
 * Delivers a LiveData Resource event to the callback only when its consume() returns a non-null
 * value.
 */
package com.melvorio.overseas.wrapper

import androidx.lifecycle.Observer
import wrapper.Resource

/**
 * @Description  用于将 LiveData 的事件消费一次后
 */
class EventObserver<T>(private val onEventUnhandledContent:(T)->Unit)
    :Observer<Resource<out T>>{
    override fun onChanged(event: Resource<out T>) {
        event.consume()?.let {
            onEventUnhandledContent(it)
        }
    }
}
