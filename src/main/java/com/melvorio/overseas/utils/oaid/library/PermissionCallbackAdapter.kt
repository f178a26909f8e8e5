/*
 * Forwards the SDK's permission events unchanged to the app's PermissionCallback. This lets
 * requestPermission hand MdidSdkHelper a listener built from the app's own callback.
 */
package com.melvorio.overseas.utils.oaid.library

import com.bun.miitmdid.interfaces.IPermissionCallbackListener

class PermissionCallbackAdapter internal constructor(private val callback: PermissionCallback) : IPermissionCallbackListener {
    override fun onGranted(grPermission: Array<out String>) {
        callback.onGranted(grPermission)
    }

    override fun onDenied(dePermissions: List<String>) {
        callback.onDenied(dePermissions)
    }

    override fun onAskAgain(asPermissions: List<String>) {
        callback.onAskAgain(asPermissions)
    }
}
