/*
 * Reads the first text item on the clipboard and shows a confirmation dialog for paste content.
 * showClipboardDialog first dismisses any dialog still held in currentDialog, then passes the
 * trimmed text to its callback. showPasteDialog creates the dialog for a PasteBean and stores it
 * in currentDialog; when the user confirms, the listener dismisses the dialog, clears the
 * clipboard on API 28 and later, and hands the PasteBean back. currentDialog is the state shared
 * by these calls.
 */
package com.melvorio.overseas.utils

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.network.model.PasteBean
import com.melvorio.overseas.ui.dialog.ClipbordDialogFragment

object ClipboardHelper {
    private var currentDialog: ClipbordDialogFragment? = null

    private fun readClipboardText(context: Context, callBack: (String?) -> Unit) {
        try {
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // If the clip, its first item or its text is null, this returns without invoking the
            // callback, so the caller gets no signal; a SecurityException instead calls back with
            // null.
            val clipData = clipboardManager.primaryClip?.getItemAt(0)?.text?.toString()?.trim() ?: return
            Log.d("testtest", "testtest clipData = $clipData")
            callBack(clipData)
        } catch (e: SecurityException) {
            callBack(null)
        }
    }


    fun showClipboardDialog(context: Context, callBack: (String?) -> Unit) {
        currentDialog?.let { if (it.isAdded) it.dismiss() }
        currentDialog = null
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        Log.d("testtest", "testtest clipboardManager.hasPrimaryClip() = ${clipboardManager.hasPrimaryClip()}")
        // With no primary clip nothing is read and the callback is never called.
        if (!clipboardManager.hasPrimaryClip()) return

        Log.d("testtest", "testtest showClipboardDialog Build.VERSION.SDK_INT = ${Build.VERSION.SDK_INT}")
        readClipboardText(context, callBack)

    }

    fun showPasteDialog(
        pasteBean: PasteBean,
        supportFragmentManager: FragmentManager,
        callBack: (PasteBean) -> Unit
    ) {
        ClipbordDialogFragment.show(supportFragmentManager).apply {
            setListener(ClipboardPasteListener(callBack, pasteBean))
        }.also {
            // Kept so the next showClipboardDialog call can dismiss this dialog before reading
            // again.
            currentDialog = it
        }
    }

    private class ClipboardPasteListener(
        private val callBack: (PasteBean) -> Unit,
        private val pasteBean: PasteBean
    ) :
        ClipbordDialogFragment.ConfirmListener {
        override fun onConfirm(dialogFragment: ClipbordDialogFragment) {
            dialogFragment.dismiss()
            val clipboardManager =
                dialogFragment.requireContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // clearPrimaryClip exists only from API 28, so on older devices the confirmed text
            // stays on the clipboard and the same content can be read again later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboardManager.clearPrimaryClip()
            }
            callBack(pasteBean)
        }
    }
}
