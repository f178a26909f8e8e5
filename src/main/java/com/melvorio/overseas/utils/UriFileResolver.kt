/*
 * Turns a picked content Uri into a File that can be uploaded: a file:// Uri is used directly,
 * any other Uri is copied into the app's cache directory under its display name. Returns null when
 * the content cannot be read.
 */
package com.melvorio.overseas.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import java.io.File

object UriFileResolver {

    private const val TAG = "UriFileResolver"

    fun resolveFile(context: Context, uri: Uri): File? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path?.let { File(it) }
        }
        return try {
            val name = queryDisplayName(context, uri) ?: "upload_${System.currentTimeMillis()}"
            val target = File(context.cacheDir, name)
            context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            target
        } catch (e: Exception) {
            Log.e(TAG, "resolveFile failed for $uri", e)
            null
        }
    }

    private fun queryDisplayName(context: Context, uri: Uri): String? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(0)?.substringAfterLast('/')
            }
        }
        return null
    }
}
