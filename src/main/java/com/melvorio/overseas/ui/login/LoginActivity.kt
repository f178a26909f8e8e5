/*
 * Launch screen that gates startup on the stored "AGREE_PRIVICE" flag. With the flag set, it
 * reports the launch to AppsFlyer and asks LoginViewModel for a checkout result. Without it,
 * LoginFragment is shown at once, and onPrivacyAgreed later runs the same path. The checkout
 * observer either goes to startApp or shows a dialog whose button is handled by CheckoutListener.
 */
package com.melvorio.overseas.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.viewModels
import com.appsflyer.AppsFlyerLib
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.ActivityLoginBinding
import com.melvorio.overseas.ui.dialog.OneButtonDialogFragment
import com.melvorio.overseas.utils.DeepLinkManager
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver
import dagger.hilt.android.AndroidEntryPoint

class LoginActivity : Hilt_LoginActivity<ActivityLoginBinding>() {

    private val viewModel by viewModels<LoginViewModel>()

    override val bindingInflater: (LayoutInflater) -> ActivityLoginBinding
        get() = ActivityLoginBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before either branch so that the checkout requested by
        // startAfterPrivacyAgreed has an observer.
        observeData()
        if (savedInstanceState != null) return
        // 检查隐私协议
        val prefs = Utils.getPrefs()
        // Null prefs count the same as not agreed.
        if (prefs?.getBoolean("AGREE_PRIVICE", false) == true) {
            startAfterPrivacyAgreed()
        } else {
            startLoginFragment()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent, such as in startApp, see the newest
        // one.
        setIntent(intent)

        val prefs = Utils.getPrefs()
        if (prefs?.getBoolean("AGREE_PRIVICE", false) == true) {
            // Before agreement, incoming deep links are ignored.
            DeepLinkManager.handleIntent(intent)
        }
    }

    private fun observeData() {
        // Null data or empty checkoutContent both go straight to startApp; only non-empty content
        // shows the dialog.
        viewModel.getCheckOutResult().observe(this, EventObserver { response ->
            response.data?.let { checkOut ->
                if (checkOut.checkoutContent.isNullOrEmpty()) {
                    startApp()
                } else {
                    OneButtonDialogFragment.show(
                        supportFragmentManager,
                        getString(R.string.update_now),
                        checkOut.checkoutContent,
                        getString(R.string.ok),
                        false
                    ).setListener(CheckoutListener(checkOut, this))
                }
            } ?: startApp()
        })
    }

    private fun startAfterPrivacyAgreed() {
        DeepLinkManager.handleIntent(intent)
        viewModel.checkOut()
    }


    private fun startLoginFragment(deeplinkStr: String? = null) {
        val fragment = LoginFragment()
        // With a value, the fragment gets it under "deeplinkStr"; the calls here pass none, so the
        // fragment has no arguments.
        deeplinkStr?.let { data ->
            val bundle = Bundle().apply {
                putString("deeplinkStr", data)
            }
            fragment.arguments = bundle
        }
        replaceFragment(R.id.container, fragment)
    }

    /**
     * Internal so CheckoutListener can continue the flow after its dialog.
     */
    internal fun startApp() {
        Log.e("testtest", "testtest AppsFlyerLib loginactivity  intent.data = ${intent?.data}")
        startLoginFragment()
    }

    /**
     * Runs the same AppsFlyer and checkout path that onCreate takes when the flag is already set.
     */
    fun onPrivacyAgreed() {
        startAfterPrivacyAgreed()
    }
}
