/*
 * Shows a dialog that renders a bundled privacy HTML page for the current language between a title
 * and two buttons, and reports which button was pressed. newInstance stores the strings in the
 * arguments and adds the fragment at once. onCreateView inflates the layout, and setupWebView
 * fills the views, configures the WebView, loads the page and wires the buttons. onStart then
 * sizes the window, lightens the background dim and blocks cancel on outside touch, while Back
 * still cancels.
 */
package com.melvorio.overseas.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.WebviewTwoBtnDialogBinding
import com.melvorio.overseas.utils.LanguageManager
import java.util.Locale

class WebTwoButtonDialogFragment : DialogFragment() {

    private var _binding: WebviewTwoBtnDialogBinding? = null
    val binding: WebviewTwoBtnDialogBinding get() = _binding!!
    /**
     * A plain field outside the arguments, so a recreated fragment has no listener until
     * setListener is called again.
     */
    private var listener: ButtonClickListener? = null

    interface ButtonClickListener {
        fun onLeftClick()
        fun onRightClick()
    }

    companion object {
        fun newInstance(
            supportFragmentManager: FragmentManager,
            title: String,
            leftButton: String,
            rigtButton: String
        ): WebTwoButtonDialogFragment {
            val dialog = WebTwoButtonDialogFragment()
            val args = Bundle().apply {
                putString("title", title)
                putString("leftButton", leftButton)
                putString("rigtButton", rigtButton)
            }
            dialog.arguments = args
            supportFragmentManager.beginTransaction()
                .add(dialog, "WebTwoButtonDialogFragment")
                .commitAllowingStateLoss()
            return dialog
        }
    }

    fun getListener(): ButtonClickListener? = listener

    fun setListener(listener: ButtonClickListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置自定义样式
        setStyle(STYLE_NORMAL, R.style.dialogTheme_notranslucent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WebviewTwoBtnDialogBinding.inflate(inflater, container, false)
        // Must come after _binding is assigned, because setupWebView reads binding.
        setupWebView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(){
        binding.run{
            // 配置WebView
            arguments?.apply {
                // A missing title key hides the title view instead of showing it empty.
                getString("title")?.let {
                    title.text = it
                } ?: run {
                    title.visibility = View.GONE
                }
                leftButton.setText(getString("leftButton"))
                rightButton.setText(getString("rigtButton"))
            }
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = true
            }

            // 设置WebViewClient控制页面内导航
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // Returning true cancels every navigation the page starts, so the WebView
                    // never leaves the local page. URLs containing termsUsage or privacy open a
                    // PrivacyBottomDialogFragment instead. termsUsage is checked first, so a URL
                    // containing both opens the terms, and any other link does nothing.
                    val url = request.url.toString()
                    if (url.contains("termsUsage")) {
                        PrivacyBottomDialogFragment.show(requireActivity().supportFragmentManager, "termsUsage", getString(R.string.user_agreement))
                    } else if (url.contains("privacy")) {
                        PrivacyBottomDialogFragment.show(requireActivity().supportFragmentManager, "privacy", getString(R.string.privacy_policy))
                    }

                    return true
                }
            }

            // 加载本地HTML文件
            val language = LanguageManager.getLanguage().lowercase(Locale.ROOT)
            val filePath = "file:///android_asset/$language/privacy.html"
            webView.loadUrl(filePath)

            //左侧按钮点击事件
            leftButton.setOnClickListener { view ->
                dismiss()
                // Each button dismisses first and then notifies the listener; with no listener
                // set, a click only closes the dialog.
                listener?.onLeftClick()
            }

            //右侧按钮点击事件
            rightButton.setOnClickListener{view ->
                dismiss()
                listener?.onRightClick()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // 设置Dialog宽高
        val window = dialog?.window
        val params = window?.attributes
        // The window is sized to 70% of the screen width and 55% of its height, e.g. 1080 x 2400
        // px gives 756 x 1320 px.
        params?.width = (resources.displayMetrics.widthPixels * 0.7).toInt()
        params?.height = (resources.displayMetrics.heightPixels * 0.55).toInt()
        window?.attributes = params

        // 设置透明度（仅当前Dialog窗口）
        window?.setDimAmount(0.2f)

        // With outside taps ignored, the dialog closes only through a button or Back; Back cancels
        // without calling the listener.
        dialog?.apply {
            isCancelable = true  // 允许返回键取消
            setCanceledOnTouchOutside(false) // 禁止点击外部取消
        }
    }
}
