/*
 * Shows a fixed-size dialog with a close button and a confirm button, where confirming is passed
 * to a ConfirmListener set by the caller. show() only adds the fragment, so the listener must be
 * set on the returned instance with setListener. The listener is held in a plain field, so a
 * recreated fragment has none and confirming then does nothing. The binding exists from
 * onCreateView to onDestroyView. onStart sizes the window and blocks dismissal by back or outside
 * touch.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogClipboradBinding

class ClipbordDialogFragment : Hilt_ClipbordDialogFragment() {
    companion object {
        /**
         * Adds the dialog without a container using commitAllowingStateLoss, so calling it after
         * state is saved does not throw.
         */
        fun show(fragmentManager: FragmentManager):ClipbordDialogFragment{
            return ClipbordDialogFragment().apply {
                val ft = fragmentManager.beginTransaction()
                ft.add(this,"ClipbordDialogFragment")
                ft.commitAllowingStateLoss()

            }
        }
    }

    /**
     * Receives the dialog so the handler can dismiss it itself.
     */
    interface ConfirmListener {
        fun onConfirm(dialog: ClipbordDialogFragment)
    }


    private var binding: DialogClipboradBinding? = null
    private var listener: ConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogClipboradBinding.inflate(inflater, container, false)

        // Click listeners are attached right after inflation, while binding is non-null.
        bindClickListeners()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, getBinding throws until the view is created again.
        binding = null
    }

    private fun bindClickListeners() {
        binding!!.closeButton.setOnClickListener { onCancelClicked(it) }
        binding!!.confirmButton.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // Does not dismiss. With no listener set, the tap does nothing.
        listener?.onConfirm(this)
    }

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    fun getBinding(): DialogClipboradBinding {
        return binding!!
    }

    fun getListener(): ConfirmListener? {
        return listener
    }

    /**
     * The window exists here, so its size can be set; e.g. a 1080x2400 display gives 831x960 px.
     */
    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.width = (resources.displayMetrics.widthPixels * 0.77).toInt()
        params?.height = (resources.displayMetrics.heightPixels * 0.4).toInt()
        dialog?.window?.attributes = params
        dialog?.apply {
            // The back key and outside touches cannot close it, leaving the close button or the
            // listener as the only way out.
            isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

}
