/*
 * Shows a download-failure dialog whose two buttons only forward taps to an optional
 * caller-supplied listener, one to onRetry and the other to onCancel. Neither button dismisses the
 * dialog itself. It closes on back or an outside tap, and onStart sets its width to 70% of the
 * screen while leaving the height unchanged.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogDownloadFailedBinding

class DownLoadFailedDialog : DialogFragment() {

    companion object {
        fun show(supportFragmentManager: FragmentManager): DownLoadFailedDialog {
            val dialog = DownLoadFailedDialog()
            supportFragmentManager.beginTransaction().apply {
                add(dialog, "DownLoadFailedDialog")
                commitAllowingStateLoss()
            }
            return dialog
        }
    }

    private var binding: DialogDownloadFailedBinding? = null
    fun getBinding(): DialogDownloadFailedBinding = binding!!

    /**
     * The listener is held only in this field, so an instance recreated by the system starts with
     * none, and both buttons do nothing until setListener is called again.
     */
    private var listener: DownLoadFailedDialogListener? = null

    fun getListener(): DownLoadFailedDialogListener? {
        return listener
    }

    fun setListener(listener: DownLoadFailedDialogListener?) {
        this.listener = listener
    }

    private fun setupListeners() {
        getBinding().saveAgainButton.setOnClickListener { onRetryClick(it) }
        // allowSavePhotoButton is wired to onCancel.
        getBinding().allowSavePhotoButton.setOnClickListener { onCancelClick(it) }
    }

    private fun onRetryClick(view: View) {
        listener?.onRetry()
    }

    private fun onCancelClick(view: View) {
        listener?.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // getBinding throws outside the span between this assignment and onDestroyView.
        binding = DialogDownloadFailedBinding.inflate(inflater, container, false)
        setupListeners()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // 修改宽高
        val layoutParams = dialog?.window?.attributes
        // For example, a 1080-pixel-wide screen gives a width of 756.
        layoutParams?.width = (resources.displayMetrics.widthPixels * 0.7).toInt() // 宽度占屏幕的70%
        dialog?.window?.attributes = layoutParams
        // 设置外部可点击
        dialog?.apply {
            isCancelable = true // 可取消
            setCanceledOnTouchOutside(true) // 外部点击可关闭
        }
    }

    /**
     * Implementations are called on the main thread from the click listeners, once per tap. They
     * can be called repeatedly, because the dialog stays open after each call.
     */
    interface DownLoadFailedDialogListener {
        fun onCancel()
        fun onRetry()
    }
}
