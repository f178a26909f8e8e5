/*
 * Wraps a multi-permission request for a fragment. requestPermissions stores a result callback,
 * skips the system dialog when everything is already granted, and otherwise launches the request.
 * The launcher's result goes through onResult to notifyResults, which calls either onAllGranted or
 * onDenied. The launcher is registered in the constructor, and the Activity Result API allows that
 * only before the fragment is created, so build this object as a field or in onCreate. Each call
 * overwrites onResult, so only the latest request's callbacks are kept.
 */
package com.melvorio.overseas.utils

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * 权限请求器
 * 处理多个权限的请求及结果回调
 *
 */
class PermissionRequester(private val fragment: Fragment) {

    // 权限请求结果回调
    private val launcher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onResult?.invoke(permissions)
        }

    // 当前请求的结果回调
    private var onResult: ((Map<String, Boolean>) -> Unit)? = null

    /**
     * 请求权限
     * @param permissions 需要请求的权限列表
     * @param onAllGranted 全部授予回调
     * @param onDenied 拒绝权限回调
     */
    fun requestPermissions(
        permissions: Array<String>,
        onAllGranted: () -> Unit,
        onDenied: (List<String>) -> Unit
    ) {
        // 设置回调
        onResult = { result ->
            notifyResults(onAllGranted, onDenied, result.ifEmpty { permissions.associateWith { false } })
        }

        when {
            // 检查权限是否已经全部授权
            hasAllPermissions(permissions) -> {
                // When everything is already granted, the callback runs synchronously and no
                // request is launched; an empty permissions array also ends up here.
                onAllGranted()
            }
            // 检查是否应该显示权限说明（内部处理，不影响外部调用）
            shouldShowRationale(permissions) -> {
                // Launches the same request as the else branch; no rationale UI is shown.
                launcher.launch(permissions)
            }
            // 直接请求权限
            else -> {
                launcher.launch(permissions)
            }
        }
    }

    /**
     * 检查是否应该显示权限说明
     * 如果有权限被拒绝过且没有选择"不再询问"，则显示说明
     */
    private fun shouldShowRationale(permissions: Array<String>): Boolean {
        return permissions.any { permission ->
            fragment.shouldShowRequestPermissionRationale(permission)
        }
    }

    /**
     * 检查是否所有权限都已授权
     */
    private fun hasAllPermissions(permissions: Array<String>): Boolean {
        // all is true for an empty array.
        return permissions.all { permission ->
            ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 通知结果
     */
    private fun notifyResults(
        onAllGranted: () -> Unit,
        onDenied: (List<String>) -> Unit,
        results: Map<String, Boolean>
    ) {
        // Collects the keys mapped to false. A cancelled request arrives here with every requested
        // permission mapped to false, so it counts as denied.
        val deniedPermissions = results.filterValues { !it }.keys.toList()

        if (deniedPermissions.isEmpty()) {
            onAllGranted()
        } else {
            onDenied(deniedPermissions)
        }
    }

}
