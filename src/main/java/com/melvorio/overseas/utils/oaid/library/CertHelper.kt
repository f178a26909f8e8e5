/*
 * Reads the MSA certificate that OAIDHelper hands to MdidSdkHelper.InitCert: the asset named after
 * the package, "<packageName>.cert.pem". A missing or unreadable asset gives an empty string.
 */
package com.melvorio.overseas.utils.oaid.library

import android.content.Context
import java.io.IOException

object CertHelper {
    fun loadCert(context: Context): String {
        return try {
            context.assets.open("${context.packageName}.cert.pem").bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            ""
        }
    }
}
