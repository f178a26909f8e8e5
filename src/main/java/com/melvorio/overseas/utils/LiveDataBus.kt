/*
 * Named LiveData channels between screens that do not know each other (for example the WeChat
 * callback activity and the page that started a payment). A channel is created on first use and
 * keeps its last value, so an observer that attaches later still receives it (sticky). Receivers
 * remove the channel after handling a value, so the next getChannel starts empty.
 */
package com.melvorio.overseas.utils

import androidx.lifecycle.MutableLiveData

object LiveDataBus {

    private val channels = HashMap<String, MutableLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @JvmName("getTypedChannel")
    @Synchronized
    fun <T> getChannel(name: String): MutableLiveData<T> {
        return channels.getOrPut(name) { MutableLiveData() } as MutableLiveData<T>
    }

    /**
     * Untyped form: the messages sent through sendChannelMessage are strings.
     */
    fun getChannel(name: String): MutableLiveData<String> = getChannel<String>(name)

    @Synchronized
    fun removeChannel(name: String) {
        channels.remove(name)
    }

    /**
     * postValue, so it may be called from any thread; the value is delivered on the main thread.
     */
    fun sendChannelMessage(name: String, message: String) {
        getChannel<String>(name).postValue(message)
    }
}
