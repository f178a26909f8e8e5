/*
 * Base for activities that inflate a view binding, apply edge-to-edge bars and the chosen
 * language, and offer fragment swapping, a loading dialog and a storage permission check. It also
 * resolves one device identifier. On Android 10 and later it asks OAIDProvider and falls back to
 * the Android ID, the VAID or a random UUID. Below that it goes through READ_PHONE_STATE and the
 * telephony device ID. The result is stored with Utils.setOaid. Subclasses supply bindingInflater,
 * and binding is usable only between onCreate and onDestroy.
 */
package com.melvorio.overseas.ui.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.melvorio.overseas.R
import com.melvorio.overseas.utils.EdgeToEdgeUtil
import com.melvorio.overseas.utils.LanguageManager
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.utils.oaid.library.OAIDProvider
import com.melvorio.overseas.utils.oaid.library.PermissionCallback
import com.melvorio.overseas.view.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.UUID

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    private var _binding: VB? = null
    /**
     * Counts READ_PHONE_STATE checks that found the permission missing; the app settings screen is
     * only opened once it passes 3.
     */
    private var permissionErrCount = 0
    /**
     * Used by checkPermissions when requesting, and onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private val PERMISSION_REQUEST_CODE = 1001
    private val oaidScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Registered as a field initialiser so it exists before the activity starts, as
     * registerForActivityResult requires. Every result, granted or not, re-enters checkPermission,
     * which re-reads the real permission state instead of using the boolean passed in.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            checkPermission()
        }

    /**
     * Throws NullPointerException if read before onCreate sets _binding or after onDestroy clears
     * it.
     */
    val binding: VB
        get() = _binding!!

    /**
     * Called once in onCreate with the activity's LayoutInflater; the root of the binding it
     * returns becomes the content view.
     */
    abstract val bindingInflater: (LayoutInflater) -> VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = bindingInflater.invoke(layoutInflater)
        setContentView(binding.root ?: throw IllegalArgumentException("Required value was null."))

        // Must run after setContentView because it passes binding.root to the edge-to-edge setup.
        setSystemBarColor()

        if (Build.VERSION.SDK_INT >= 36) {
            // Posted so the decor view has been laid out and its width and height are non-zero;
            // the rect then covers the whole window for system gesture exclusion.
            window.decorView.post {
                val decorView = window.decorView
                val rect = Rect(0, 0, decorView.width, decorView.height)
                decorView.systemGestureExclusionRects = listOf(rect)
            }
        }

        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and later, back events from the dispatcher go to onBackPressed at the
            // default priority 0.
            onBackInvokedDispatcher.registerOnBackInvokedCallback(0, this::onBackPressed)
        }
    }

    /**
     * When READ_PHONE_STATE is granted, the telephony device ID (possibly null) is stored as the
     * id. Otherwise each call adds one to permissionErrCount and requests the permission; once the
     * count passes 3 it opens this app's details screen in a new task instead, ignoring any
     * exception from startActivity.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            Utils.setOaid(initImei())
        } else {
            permissionErrCount++
            if (permissionErrCount > 3) {
                try {
                    // Uri.fromParts builds a package: URI with this app's package name, so the
                    // settings screen targets this app.
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(
                        Uri.fromParts("package", packageName, null)
                    ))
                } catch (e: Exception) {
                }
            } else {
                requestPermissionLauncher.launch(Manifest.permission.READ_PHONE_STATE)
            }
        }
    }
    
    @SuppressLint("MissingPermission", "HardwareIds")
    private fun initImei(): String? {
        var imei: String? = null
        try {
            val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            imei = tm.deviceId
        } catch (e: Exception) {
        }
        return imei
    }

    /**
     * Returns at once when an id is already stored, so callback is not called in that case. Below
     * Q the id comes from checkPermission and callback is never invoked.
     */
    fun initOAID(callback: (String) -> Unit) {
        val utils = Utils
        if (utils.getOaid() != null) return
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            initOaid(callback)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            checkPermission()
        } else {
            utils.setOaid(initImei())
        }
    }

    /**
     * The provider is initialised from an IO coroutine, and its result is handled on Main so
     * callback, toasts and finish run on the UI thread. Example: if the OAID is invalid and the
     * Android ID is empty, the VAID is stored, or a fresh UUID if the VAID is empty too.
     */
    internal fun initOaid(callback: (String) -> Unit) {
        oaidScope.launch(Dispatchers.IO) {
            OAIDProvider.instance().initOaid(this@BaseActivity) { result ->
                oaidScope.launch(Dispatchers.Main) {
                    // Any result that is not a Failure is treated as a Success.
                    if (result is com.melvorio.overseas.utils.oaid.library.OAIDResult.Failure) {
                        oaidFailed(callback)
                    } else {
                        val data = (result as com.melvorio.overseas.utils.oaid.library.OAIDResult.Success).data
                        Log.i("TESTTEST", "testtest OAIDImpl init oaid = ${data.oaid}; vaid = ${data.vaid}")
                        val utils = Utils
                        // Fall back to the Android ID, then the VAID, then a random UUID
                        val value = if (utils.isValidOaid(data.oaid)) {
                            data.oaid
                        } else if (!utils.getAndroidId().isNullOrEmpty()) {
                            utils.getAndroidId()
                        } else {
                            data.vaid.ifEmpty { UUID.randomUUID().toString() }
                        }
                        utils.setOaid(value)
                        // The callback receives the value read back from Utils, or "" when that
                        // read gives null.
                        callback(utils.getOaid() ?: "")

                        // Only after the callback has fired, and only when the provider reports
                        // OAID as supported, limited and permission-requestable, is the permission
                        // requested. A grant reruns initOaid, so callback can be called a second
                        // time. A denial or ask-again shows a toast and finishes the activity.
                        if (data.isSupported && data.isLimited && data.isSupportRequestOAIDPermission) {
                            OAIDProvider.instance().requestPermission(this@BaseActivity, object : PermissionCallback {
                                override fun onGranted(permission: Array<String?>?) {
                                    Log.i("TESTTEST", "testtest 权限获取成功，再次initOaid。。")
                                    initOaid(callback)
                                }
                                override fun onDenied(deniedList: List<String?>?) {
                                    Utils.showToast("初始化OAID失败")
                                    finish()
                                }
                                override fun onAskAgain(requestList: List<String?>?) {
                                    Utils.showToast("初始化OAID失败")
                                    finish()
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the Android ID and passes it to callback when it is non-null. A null ID, or any
     * exception, shows a toast and finishes the activity.
     */
    internal fun oaidFailed(callback: (String) -> Unit) {
        try {
            val utils = Utils
            val androidId = utils.getAndroidId()
            if (androidId != null) {
                utils.setOaid(androidId)
                callback(androidId)
            } else {
                utils.showToast("初始化OAID失败")
                finish()
            }
        } catch (e: Exception) {
            e.toString()
            Utils.showToast("初始化OAID失败")
            finish()
        }
    }

    /**
     * Hook for subclasses, called only when every result for PERMISSION_REQUEST_CODE is granted.
     */
    open fun permissionsSucess() {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            var allGranted = true
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                    break
                }
            }
            if (allGranted) {
                permissionsSucess()
            }
        }
    }

    override fun onDestroy() {
        oaidScope.cancel()
        super.onDestroy()
        resetSystemBar()
        // Cleared after super.onDestroy, so any later binding access throws.
        _binding = null
    }

    private fun resetSystemBar() {
    }

    private fun setSystemBarColor() {
        EdgeToEdgeUtil.setupEdgeToEdgeWithImmersionBar(this, binding.root, true)
    }

    override fun applyOverrideConfiguration(overrideConfig: Configuration) {
        // Forces the locale from LanguageManager into the override configuration, alongside the
        // wrapped base context in attachBaseContext.
        overrideConfig.setLocale(Locale.forLanguageTag(LanguageManager.currentLanguage()))
        super.applyOverrideConfiguration(overrideConfig)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.wrapContext(newBase))
    }

    /**
     * Only below Q is WRITE_EXTERNAL_STORAGE checked. If it is missing, the whole
     * requiredPermissions array is requested and false is returned, and the outcome arrives later
     * in onRequestPermissionsResult. On Q and later, and when the permission is held, the result
     * is always true.
     */
    fun checkPermissions(requiredPermissions: Array<String>): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            if (ContextCompat.checkSelfPermission(this, writePermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, requiredPermissions, PERMISSION_REQUEST_CODE)
                return false
            }
            return true
        }
        return true
    }

    fun replaceFragment(
        frameId: Int,
        fragment: Fragment,
        tag: String? = null,
        isAddToBackStack: Boolean? = false,
        stackName: String? = null
    ) {
        // A null isAddToBackStack counts as false. commitNow cannot be used with addToBackStack,
        // so the back-stack path commits asynchronously and the other path commits synchronously.
        if (isAddToBackStack == true) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .replace(frameId, fragment, tag)
                .addToBackStack(stackName)
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .replace(frameId, fragment, tag)
                .commitNow()
        }
    }

    fun replaceFragment(frameId: Int, fragment: Fragment) {
        // No animations; commitAllowingStateLoss permits the commit after state is saved, at the
        // cost of losing the change if state is restored.
        supportFragmentManager.beginTransaction()
            .replace(frameId, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * The previous fragment is hidden rather than removed, so its view and state survive, and
     * popping the back stack reverses both the hide and the add.
     */
    fun hideAndAddFragment(
        frameId: Int,
        fragment: Fragment,
        fromFragment: Fragment?,
        tag: String? = null,
        stackName: String? = null,
        enterAnim: Int = R.anim.slide_in_right,
        exitAnim: Int = R.anim.slide_out_left,
        popEnterAnim: Int = R.anim.slide_in_left,
        popExitAnim: Int = R.anim.slide_out_right,
        sharedElement: View? = null,
        sharedElementTransitionName: String? = null
    ) {
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                enterAnim,
                exitAnim,
                popEnterAnim,
                popExitAnim
            )
        if (sharedElement != null) {
            // Reordering is enabled only when a shared element is given, since fragment shared
            // element transitions need it.
            transaction.setReorderingAllowed(true)
        }
        if (fromFragment != null) {
            transaction.hide(fromFragment)
        }
        if (sharedElement != null && sharedElementTransitionName != null) {
            transaction.addSharedElement(sharedElement, sharedElementTransitionName)
        }
        transaction.add(frameId, fragment, tag)
            .addToBackStack(stackName)
            .commit()
    }

    fun showLoading() {
        // Both loading methods delegate to LoadingDialog, and dismissLoading needs no activity
        // reference.
        LoadingDialog.showLoading(this)
    }

    fun dismissLoading() {
        LoadingDialog.dismissLoading()
    }
}
