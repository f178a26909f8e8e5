/*
 * Wraps one fixed fragment as a function that always returns that same fragment.
 */
package com.melvorio.overseas.ui.creator

import androidx.fragment.app.Fragment

private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
