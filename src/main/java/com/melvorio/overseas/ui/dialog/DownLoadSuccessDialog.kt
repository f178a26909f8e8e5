/*
 * Shows a download-success notice whose only button dismisses it. It can also be closed with back
 * or an outside tap.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogDownloadSuccessBinding

class DownLoadSuccessDialog : DialogFragment() {

    companion object {
        /**
         * The add is committed with state loss allowed and runs asynchronously, so the returned
         * dialog has no view yet and getBinding would throw if called right away.
         */
        fun show(supportFragmentManager: FragmentManager): DownLoadSuccessDialog {
            val dialog = DownLoadSuccessDialog()
            supportFragmentManager.beginTransaction().apply {
                add(dialog, "DownLoadSuccessDialog")
                commitAllowingStateLoss()
            }
            return dialog
        }
    }

    private var binding: DialogDownloadSuccessBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, while binding is non-null.
     */
    fun getBinding(): DialogDownloadSuccessBinding = binding!!

    private fun setupListeners() {
        getBinding().okButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it is called here and not in
        // onStart.
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDownloadSuccessBinding.inflate(inflater, container, false)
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
        // Only the width changes. For example, 1080 pixels gives 756, and the height stays as the
        // window had it.
        layoutParams?.width = (resources.displayMetrics.widthPixels * 0.7).toInt() // 宽度占屏幕的70%
        dialog?.window?.attributes = layoutParams
        // 设置外部可点击
        dialog?.apply {
            isCancelable = true // 可取消
            setCanceledOnTouchOutside(true) // 外部点击可关闭
        }
    }
}
