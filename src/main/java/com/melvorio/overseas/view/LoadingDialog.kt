/*
 * One app-wide loading dialog: showLoading opens a small non-cancelable dialog with a spinning
 * PetalLoadingView over the given (activity) context, dismissLoading closes it. A second
 * showLoading while one is open replaces it, so at most one is shown.
 */
package com.melvorio.overseas.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window

object LoadingDialog {

    private var dialog: Dialog? = null

    fun showLoading(context: Context) {
        dismissLoading()
        val size = (56 * context.resources.displayMetrics.density).toInt()
        dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(PetalLoadingView(context), ViewGroup.LayoutParams(size, size))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            show()
        }
    }

    fun dismissLoading() {
        dialog?.let {
            if (it.isShowing) it.dismiss()
        }
        dialog = null
    }
}
