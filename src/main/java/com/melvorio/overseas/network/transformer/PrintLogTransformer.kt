/*
 * Observable transformer that passes every item through unchanged after serializing it to JSON
 * with one Gson instance and handing that to logUnlimited; errors are logged with Log.e and still
 * reach subscribers.
 */
package com.melvorio.overseas.network.transformer

import android.util.Log

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PrintLogTransformer<T> : ObservableTransformer<T, T> {
    private fun logUnlimited(msg: String) {
        // Logging is disabled.
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        val gson = Gson()
        return upstream
            .doOnNext { item -> logUnlimited(gson.toJson(item)) }
            .doOnError { e -> Log.e("SnapStudio", "api fail", e) }
    }
}
