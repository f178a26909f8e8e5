/*
 * Shows or clears the empty-email error on every edit of the email field, using the same message
 * as validateInput. Only emptiness is tested here, so any non-empty text clears the error.
 */
package com.melvorio.overseas.ui.me

import android.text.Editable
import android.text.TextWatcher
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentFeedbackBinding

class EmailTextWatcher(
    private val binding: FragmentFeedbackBinding,
    private val fragment: FeedBackFragment
) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.isNullOrEmpty()) {
            binding.emailInputLayout.error = fragment.getString(R.string.email_not_empty)
        } else {
            binding.emailInputLayout.error = null
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
