/*
 * Shows a message dialog with a title, body text and two buttons, and reports which button was
 * pressed. newInstance puts the four strings into the fragment arguments and adds the fragment to
 * the given manager in the same call, so the caller gets back a dialog that is already being
 * shown. onCreateView inflates the layout, and setupViews copies the arguments into the views and
 * wires the buttons. onStart then sizes the window and makes it cancelable.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.TwoBtnDialogBinding

class TwoButtonDialogFragment : Hilt_TwoButtonDialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that span throws.
     */
    private var _binding: TwoBtnDialogBinding? = null
    val binding: TwoBtnDialogBinding get() = _binding!!
    /**
     * A plain field kept outside the arguments, so a recreated fragment has no listener until
     * a listener is set again; with no listener a click only dismisses.
     */
    var listener: ButtonClickListener? = null

    interface ButtonClickListener {
        fun onLeftClick()
        fun onRightClick()
    }

    companion object {
        fun newInstance(
            supportFragmentManager: FragmentManager,
            title: String,
            content: String,
            leftButton: String,
            rigtButton: String
        ): TwoButtonDialogFragment {
            val dialog = TwoButtonDialogFragment()
            val args = Bundle().apply {
                putString("title", title)
                putString("content", content)
                putString("leftButton", leftButton)
                putString("rigtButton", rigtButton)
            }
            dialog.arguments = args
            // commitAllowingStateLoss lets the add go through even after the manager has saved its
            // state, but such a transaction can be lost if the activity is later restored.
            supportFragmentManager.beginTransaction()
                .add(dialog, "TwoButtonDialogFragment")
                .commitAllowingStateLoss()
            return dialog
        }
    }

    fun setButtonClickListener(listener: ButtonClickListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置自定义样式
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TwoBtnDialogBinding.inflate(inflater, container, false)
        // Must run after _binding is assigned, because setupViews reads binding.
        this.setupViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // set dialog width
        val params = dialog?.window?.attributes
        // Width is 70% of the screen width, e.g. a 1080 px screen gives (1080 * 0.7).toInt() = 756
        // px; the height keeps the theme value.
        params?.width = (resources.displayMetrics.widthPixels * 0.7).toInt()
        dialog?.window?.attributes = params

        dialog?.apply {
            isCancelable = true  // 允许返回键取消
            setCanceledOnTouchOutside(true)  // 允许点击外部取消
        }
    }

    private fun setupViews() = binding.run{
        arguments?.apply {
            title.text = getString("title")
            content.text = getString("content")
            leftButton.setText(getString("leftButton"))
            // newInstance stores the right label under the key rigtButton, so the lookup must use
            // the same spelling.
            rightButton.setText(getString("rigtButton"))
        }

        //左侧按钮点击事件
        leftButton.setOnClickListener { view ->
            dismiss()
            listener?.onLeftClick()
        }

        //右侧按钮点击事件
        rightButton.setOnClickListener{view ->
            dismiss()
            listener?.onRightClick()
        }

    }

}
