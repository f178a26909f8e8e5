/*
 * Shows a cancelable dialog with one guide image, chosen from the current language, and a close
 * button. show() builds a fresh instance and adds it under a fixed tag, and each call adds another
 * instance. The binding exists only from onCreateView to onDestroyView. Content is bound while the
 * view is inflated, and onStart sizes the window once the dialog exists.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogFindKoulingBinding
import com.melvorio.overseas.utils.LanguageManager

/**
 * Dialog showing the Kouling guide image for the current language.
 */
class FindKoulingDialogFragment : Hilt_FindKoulingDialogFragment() {

    companion object {
        /**
         * Commits with state loss allowed, so a call made after the host saved its state still
         * adds the dialog, but the transaction can be lost if the host is recreated.
         */
        fun show(supportFragmentManager: FragmentManager): FindKoulingDialogFragment {
            return FindKoulingDialogFragment().also { dialog ->
                supportFragmentManager.beginTransaction()
                    .add(dialog, "FindKoulingDialogFragment")
                    .commitAllowingStateLoss()
            }
        }
    }

    private var _binding: DialogFindKoulingBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, because _binding is null there.
     */
    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogFindKoulingBinding.inflate(inflater, container, false)
        // Runs before the root is returned, so the image and the close listener are in place
        // before the first draw.
        bindContent()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment instance itself may stay alive.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        val lp = dialog?.window?.attributes
        // Width is 85% of the screen, so a 1080 px wide display gives 918 px.
        lp?.width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The changed attributes take effect only when they are assigned back to the window.
        dialog?.window?.attributes = lp

        dialog?.apply {
            isCancelable = true
            setCanceledOnTouchOutside(true)
        }
    }

    // Picks the guide image matching the current language
    private fun bindContent() = with(binding) {
        // Lowercasing lets values such as "zh-CN" match the lowercase keys below.
        val language = LanguageManager.currentLanguage().lowercase()
        contentImage.setImageResource(
            when {
                // Checks run in order and the first match wins, so "zh-tw" selects the hk image
                // and a value with none of the keys falls back to English.
                language.contains("cn") -> R.drawable.find_kogling_cn
                language.contains("tw") -> R.drawable.find_kogling_hk
                language.contains("jp") -> R.drawable.find_kogling_jp
                language.contains("kr") -> R.drawable.find_kogling_kr
                else -> R.drawable.find_kogling_en
            },
        )
        closeButton.setOnClickListener { dismiss() }
    }
}
