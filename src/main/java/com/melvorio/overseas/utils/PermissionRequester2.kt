/*
 * Requests a set of runtime permissions and reports either that all were granted or which ones
 * were denied. The launcher is registered while the object is constructed, so an instance must be
 * created before its activity starts. Each requestPermissions call replaces the single shared
 * callback that launcher results are routed through, so only the latest request's handlers run.
 */
package com.melvorio.overseas.utils

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

class PermissionRequester2(private val activity: FragmentActivity) {
    private var callback: ((Map<String, Boolean>) -> Unit)? = null

    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            callback?.invoke(results)
        }

    fun requestPermissions(
        permissions: Array<String>,
        onAllGranted: () -> Unit,
        onDenied: (List<String>) -> Unit
    ) {
        callback = { results ->
            handleResults(onAllGranted, onDenied, results.ifEmpty { permissions.associateWith { false } })
        }

        // When every permission is already granted the success handler runs at once without
        // launching; an empty array also passes all() and counts as granted.
        if (permissions.all {
                ContextCompat.checkSelfPermission(
                    activity,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }) {
            onAllGranted()
        } else if ( permissions.any { activity.shouldShowRequestPermissionRationale(it) }){
            permissionLauncher.launch(permissions)
        } else {
            permissionLauncher.launch(permissions)
        }
    }

    private fun handleResults(
        onAllGranted: () -> Unit,
        onDenied: (List<String>) -> Unit,
        results: Map<String, Boolean>
    ) {
        // For example {CAMERA=true, RECORD_AUDIO=false} gives [RECORD_AUDIO]; an empty result map
        // has no denials and is reported as all granted.
        val denied = results.filterValues { !it }.keys.toList()
        if (denied.isEmpty()) {
            onAllGranted()
        } else {
            onDenied(denied)
        }
    }
}
