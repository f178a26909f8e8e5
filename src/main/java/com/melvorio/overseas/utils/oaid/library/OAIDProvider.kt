/*
 * The device-identifier source the app asks for the OAID. initOaid reports the identifiers once
 * through the callback, requestPermission asks for the OAID permission and getSdkVersion gives the
 * SDK's version code. instance() hands out the one shared OAIDHelper.
 */
package com.melvorio.overseas.utils.oaid.library

import android.content.Context

interface OAIDProvider {
    suspend fun initOaid(context: Context, callback: (OAIDResult) -> Unit)

    fun requestPermission(context: Context, callback: PermissionCallback)

    fun getSdkVersion(): Int

    companion object {
        private val helper: OAIDProvider by lazy { OAIDHelper() }

        fun instance(): OAIDProvider = helper
    }
}
