/*
 * Stores lists and objects as Gson JSON strings in one private SharedPreferences file, always
 * opened through the application context. Writing null removes the key. A missing key reads as an
 * empty string, which turns into an empty list or null. Writes use apply, so they reach disk
 * asynchronously but are visible at once to later reads in the same process.
 */
package com.melvorio.overseas.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SpUtils {

    const val SEARCH_HISTORY_KEY = "SEARCH_HISTORY_NEW"
    private const val PREFS_NAME = "RAW_PIX_SP"

    /**
     * Gson is built on first use rather than when the object loads.
     */
    private val gsonLazy = lazy { createGson() }

    private val gson: Gson
        get() = gsonLazy.value

    private fun createGson(): Gson {
        return Gson()
    }

    private fun getPrefs(context: Context): SharedPreferences {
        return context.applicationContext
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun remove2(context: Context, key: String) {
        getPrefs(context).edit().remove(key).apply()
    }

    fun clearAll(context: Context) {
        getPrefs(context).edit().clear().apply()
    }

    fun <T> putList(context: Context, key: String, list: List<T>?) {
        val prefs = getPrefs(context)
        if (null == list) {
            prefs.edit().remove(key).apply()
            return
        }
        val json = gson.toJson(list)
        prefs.edit().putString(key, json).apply()
    }

    fun <T> putObject(context: Context, key: String, value: T?) {
        val prefs = getPrefs(context)
        if (null == value) {
            prefs.edit().remove(key).apply()
            return
        }
        val json = gson.toJson(value)
        prefs.edit().putString(key, json).apply()
    }

    fun <T> getList(context: Context, key: String, typeToken: TypeToken<List<T>>): MutableList<T> {
        val prefs = getPrefs(context)
        // An unset key therefore yields a new empty ArrayList that callers may modify.
        val json = prefs.getString(key, "") ?: ""
        if (json.isEmpty()) return arrayListOf()
        // Gson builds an ArrayList for List types, which is what lets the cast to MutableList
        // succeed; the element type comes from the TypeToken, for example object :
        // TypeToken<List<String>>() {}.
        return gson.fromJson<List<T>>(json, typeToken.type) as MutableList<T>
    }

    fun <T> getObject(context: Context, key: String, clazz: Class<T>): T? {
        val prefs = getPrefs(context)
        val json = prefs.getString(key, "") ?: ""
        // A missing key returns null; otherwise Gson fills a new instance of clazz from the stored
        // JSON.
        if (json.isEmpty()) return null
        return gson.fromJson(json, clazz)
    }
}
