/*
 * Implements OAIDProvider on top of MdidSdkHelper. initOaid loads the native library, waits one
 * second, then installs the certificate and the global timeout before starting the SDK. The SDK
 * listener reports the identifiers through notifyResult. Any return code other than the sync or
 * async success codes is turned into a Failure. Permission requests are passed through
 * PermissionCallbackAdapter.
 */
package com.melvorio.overseas.utils.oaid.library

import android.content.Context
import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IdSupplier
import kotlinx.coroutines.delay

class OAIDHelper : OAIDProvider {

    /**
     * Builds a Success from the supplier and replaces null identifiers with empty strings.
     * costTime is measured in nanoseconds from the start time captured in initOaid until the
     * listener fires, so it excludes the library load and the one-second delay.
     */
    private fun notifyResult(callback: (OAIDResult) -> Unit, startNanos: Long, supplier: IdSupplier) {
        val costTime = System.nanoTime() - startNanos
        val oaid = supplier.oaid ?: ""
        val vaid = supplier.vaid ?: ""
        val aaid = supplier.aaid ?: ""
        callback.invoke(
            OAIDResult.Success(
                OAIDInfo(
                    isSupported = supplier.isSupported,
                    isLimited = supplier.isLimited,
                    isSupportRequestOAIDPermission = supplier.isSupportRequestOAIDPermission,
                    oaid = oaid,
                    vaid = vaid,
                    aaid = aaid,
                    costTime = costTime
                )
            )
        )
    }

    override fun requestPermission(context: Context, callback: PermissionCallback) {
        MdidSdkHelper.requestOAIDPermission(context, PermissionCallbackAdapter(callback))
    }

    /**
     * Must run in a coroutine because it calls delay. The callback gets the listener's Success, or
     * a Failure for any return code other than 1008610 and 1008614.
     */
    override suspend fun initOaid(context: Context, callback: (OAIDResult) -> Unit) {
        // The SDK stand-in has no native library, so a failed load is only logged.
        try {
            System.loadLibrary("msaoaidsec")
        } catch (e: UnsatisfiedLinkError) {
            Log.w("OAIDHelper", e)
        }
        delay(1000)
        val start = System.nanoTime()

        // A version mismatch is only logged, and initialization continues.
        if (MdidSdkHelper.SDK_VERSION_CODE != 20250830) {
            Log.w("OAIDHelper", "SDK version not match.")
        }

        MdidSdkHelper.InitCert(context, CertHelper.loadCert(context))

        // Any Error thrown here is logged, and initialization carries on.
        try {
            MdidSdkHelper.setGlobalTimeout(5000L)
        } catch (e: Error) {
            Log.w("OAIDHelper", e)
        }

        // The returned code decides below whether the listener will deliver the result or a
        // Failure is reported.
        val direct = MdidSdkHelper.InitSdk(context, true, true, false, false) { supplier ->
            notifyResult(callback, start, supplier)
        }

        // Sync success and async delay both deliver the result through the listener
        if (direct == 1008610 || direct == 1008614) return

        // Unknown codes get an empty message, but errMsg still holds the code, so 1008699 gives
        // "1008699 ". errMsg is therefore never empty, and every code that reaches here produces a
        // Failure.
        val errMsg = try {
            val msg = when (direct) {
                1008610 -> "result ok (sync)"
                1008611 -> "manufacturer not supported"
                1008612 -> "device not supported"
                1008613 -> "failed to load config file"
                1008614 -> "result delay (async)"
                1008615 -> "sdk call error"
                1008616 -> "cert not init or check not pass"
                else -> ""
            }
            "$direct $msg"
        } catch (e: Error) {
            e.toString()
        }
        Log.d("TESTTEST", "testtest OAIDHelper init data err errMsg = $errMsg")
        if (errMsg.isNotEmpty()) {
            callback.invoke(OAIDResult.Failure(msg = errMsg))
        }
    }

    override fun getSdkVersion(): Int {
        return MdidSdkHelper.SDK_VERSION_CODE
    }
}
