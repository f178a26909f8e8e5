/*
 * Displays a dialog with an optional title, content text and a single button, configured only
 * through the argument bundle that show builds. onCreateView inflates the binding and copies the
 * arguments into the views, and onStart fixes the width and the outside-touch behaviour. Clicking
 * the button only calls listener with this fragment; the dialog never dismisses itself. Keys must
 * match exactly between writer and reader, including the spellings "rigtButton" and "isOutCancle".
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.OneBtnDialogBinding

class OneButtonDialogFragment : Hilt_OneButtonDialogFragment() {

    private var binding: OneBtnDialogBinding? = null
    /**
     * Public, but it throws if accessed before onCreateView or after onDestroyView.
     */
    val getBinding: OneBtnDialogBinding get() = binding!!

    /**
     * Read at click time, so setting it after show still takes effect; while null, clicks do
     * nothing.
     */
    private var listener: OnButtonClickListener? = null

    fun setListener(listener: OnButtonClickListener?) { this.listener = listener }

    fun interface OnButtonClickListener {
        fun onClick(dialog: OneButtonDialogFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = OneBtnDialogBinding.inflate(inflater, container, false)
        bindArguments()
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        // Width is 70% of the screen, for example 756 pixels on a 1080-pixel-wide display; the
        // height is left as the theme sets it.
        params?.width = (resources.displayMetrics.widthPixels * 0.7).toInt()
        dialog?.window?.attributes = params
        dialog?.apply {
            isCancelable = true
            // Falls back to true when arguments or the key is absent, so outside touches cancel
            // unless false was passed.
            setCanceledOnTouchOutside(arguments?.getBoolean("isOutCancle", true) ?: true)
        }
    }

    private fun bindArguments() {
        getBinding.apply {
            val bundle = arguments
            bundle?.let {
                val titleText = it.getString("title")
                // A missing or empty title hides the view rather than leaving a blank row.
                if (titleText.isNullOrEmpty()) {
                    title.visibility = View.GONE
                } else {
                    title.visibility = View.VISIBLE
                    title.text = titleText
                }
                content.text = bundle.getString("content")
                rightButton.text = bundle.getString("rigtButton")
            }
            // Set outside the let so the button still reaches listener when there are no
            // arguments.
            rightButton.setOnClickListener { listener?.onClick(this@OneButtonDialogFragment) }
        }
    }

    companion object {
        fun show(
            supportFragmentManager: FragmentManager,
            title: String,
            content: String,
            rigtButton: String,
            isOutCancle: Boolean? = true,
        ): OneButtonDialogFragment {
            val fragment = OneButtonDialogFragment()
            fragment.apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("content", content)
                    putString("rigtButton", rigtButton)
                    // A null isOutCancle writes no key, which onStart then reads as true.
                    isOutCancle?.let { putBoolean("isOutCancle", it) }
                }
            }.also {
                supportFragmentManager.beginTransaction().add(fragment, "OneButtonDialogFragment")
                    .commitAllowingStateLoss()
            }
            return fragment
        }
    }

}
