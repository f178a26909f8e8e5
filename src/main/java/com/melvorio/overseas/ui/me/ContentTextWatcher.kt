/*
 * Shows or clears the empty-content error on the complaint field on every edit. The message
 * appears as soon as the text is erased and disappears with the first typed character, matching
 * validateInput.
 */
package com.melvorio.overseas.ui.me

import android.text.Editable
import android.text.TextWatcher
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentFeedbackBinding

/**
 * 内容框输入监听
 */
class ContentTextWatcher(
    private val binding: FragmentFeedbackBinding,
    private val fragment: FeedBackFragment
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only emptiness is checked; text of spaces alone counts as content.
        if (s.isNullOrEmpty()) {
            binding.touSuEidtLayout.error = fragment.getString(R.string.complait_content_empty)
        } else {
            binding.touSuEidtLayout.error = null
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
