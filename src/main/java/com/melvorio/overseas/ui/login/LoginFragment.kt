/*
 * Runs both the launch screen and the sign-in screen, depending on which activity hosts it. Under
 * LoginActivity it waits for privacy consent, then makes sure a device ID exists, fetches config,
 * shows a splash ad and opens HomePageActivity once the ad closes. Under HomePageActivity it shows
 * Google and WeChat sign-in buttons, both gated on the agreement checkbox. A Google sign-in goes
 * from CredentialManager to handleCredentialResponse, then viewModel.googleLogin, then the
 * loginResult observer, and finally onLoginSucceeded. State is shared through the preferences keys
 * "Authorization", "AGREE_PRIVICE" and "UUID_KEY_OAID", and through Constants and EndpointConfig.
 */
package com.melvorio.overseas.ui.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.melvorio.overseas.R
import com.melvorio.overseas.SuperApplication
import com.melvorio.overseas.ads.AdManager
import com.melvorio.overseas.databinding.FragmentLoginBinding
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.ConfigResponse
import com.melvorio.overseas.network.model.GoogleLoginResponse
import com.melvorio.overseas.network.model.ProfileResponse
import com.melvorio.overseas.ui.base.BaseActivity
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.dialog.PrivacyBottomDialogFragment
import com.melvorio.overseas.ui.dialog.WebTwoButtonDialogFragment
import com.melvorio.overseas.ui.home.HomePageActivity
import com.melvorio.overseas.ui.home.HomePageViewModelHolder
import com.melvorio.overseas.utils.Constants
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.LiveDataBus
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver
import com.melvorio.overseas.wxapi.WxApiHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.security.SecureRandom
import javax.inject.Inject

/**
 * Hilt must inject this fragment before onViewCreated, because gone is used as soon as config is
 * fetched or the launch is reported.
 */
class LoginFragment : Hilt_LoginFragment<FragmentLoginBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so the view model and its pending results survive
     * view recreation and configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels()
    /**
     * Injected instance passed unchanged into config and
     * HomePageViewModelHolder.getHomePageViewModel.
     */
    @Inject
    lateinit var gone: Gone

    /**
     * Assigned only inside loginWithGoogle, so logOut must not run before a Google sign-in attempt
     * has created it.
     */
    private lateinit var credentialManager: CredentialManager

    /**
     * Created only when setupViews finds Constants.config non-null; if it stays null, tapping the
     * WeChat button does nothing.
     */
    private var wxHelper: WxApiHelper? = null
    /**
     * Makes showSplashAd run at most once per fragment instance, even though onConfigLoaded can
     * fire again when LiveData redelivers its latest value to a recreated view.
     */
    private var adsShown = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginBinding
        get() = FragmentLoginBinding::inflate

       override  val adBottomAnchor: View? get() = binding.rootView_
       override  val adTopAnchor: View? get()      = binding.adsLayout
       /**
        * Returns false for this screen; the splash ad here is started explicitly from
        * onConfigLoaded instead.
        */
       override  fun shouldScheduleAd(): Boolean      = false




    //==================================================================================================
    //
    // LIFECYCLE
    //
    //==================================================================================================
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before any work starts, so config and login results triggered
        // later in this method have somewhere to land.
        observeViewModel()
        // A saved token is put back into EndpointConfig before any request; an empty stored string
        // counts as no token.
        val authorization = Utils.getPrefs()?.getString("Authorization", null)
        Log.d("testtest", "testtest loginFragment authorization set = " + !authorization.isNullOrEmpty())
        if(authorization != null && authorization.length > 0) {
            EndpointConfig.setAccessToken(authorization)
        }
        Log.d("testtest", "testtest loginFragment activity = "+activity)
        // Only these two hosts are handled; under any other activity neither the login UI nor the
        // launch flow starts.
        when(activity) {
            is HomePageActivity -> {
                binding.root.setBackgroundResource(R.color.white)
                binding.rootView_.visibility = View.VISIBLE
                // Only the HomePageActivity branch wires the buttons and the agreement text.
                setupViews()
            }
            is LoginActivity -> {
                binding.root.setBackgroundResource(R.drawable.splash_bg)
                // As a launch screen, the login controls stay hidden and only the splash
                // background and ad container show.
                binding.rootView_.visibility = View.GONE
                // Null when preferences are unavailable; the == true test treats that the same as
                // not having agreed.
                val readPrivicy = Utils.getPrefs()?.getBoolean("AGREE_PRIVICE", false)
                if(readPrivicy == true) {
                    initDeviceId()
                } else {
                    // 未同意隐私政策时弹窗
                    val fragment = WebTwoButtonDialogFragment.newInstance(requireActivity().supportFragmentManager, "" , getString(com.melvorio.overseas.R.string.cancel), getString(com.melvorio.overseas.R.string.agree))
                    fragment.setListener(object : WebTwoButtonDialogFragment.ButtonClickListener { // 点击取消
                        override fun onLeftClick() {
                             // Declining consent finishes the host activity, so the app cannot
                             // continue without agreement.
                             fragment.requireActivity().finish()
                        }

                        override fun onRightClick() {
                            // commit() writes synchronously, so the flag is already stored before
                            // initAfterPrivacyAgreed runs, and the next launch skips this dialog.
                            Utils.getPrefs()?.edit()?.putBoolean("AGREE_PRIVICE", true)?.commit()
                            SuperApplication.getInstance().initAfterPrivacyAgreed()
                            (fragment.activity as? LoginActivity)?.onPrivacyAgreed()
                        }

                    })
                }
            }
        }

    }


    private fun openHomePage() {
        val deeplinkStr = arguments?.getString("deeplinkStr")
        Log.d("testtest", "testtest  AppsFlyerLib  loginFragment start HomePageAcivity deeplinkStr = "+deeplinkStr)
        val intent = Intent(requireContext(), HomePageActivity::class.java)
        if(deeplinkStr != null) {
            intent.putExtra("deeplinkStr", deeplinkStr)
        }
        activity?.intent?.data?.let { uri ->
            // 直接传递原始 URI
            intent.data = uri
        }
        startActivity(intent)
        // Clearing arguments means a later onConfigLoaded sees no deep link and will call
        // reportLaunch.
        arguments = null
    }

    private fun initDeviceId() {
        // A cached or in-memory non-empty OAID is reused directly (initOAID would return without a
        // callback for the latter); otherwise LoginActivity obtains one first. Either way
        // config(gone, true) runs, and its result arrives through viewModel.config into
        // onConfigLoaded.
        val oaid = Utils.getPrefs()?.getString("UUID_KEY_OAID", null) ?: Utils.getOaid()
        Log.d("testtest", "testtest getSharedPreferences uuid = "+oaid)
        if(oaid != null && oaid.length > 0 ) {
            Utils.setOaid(oaid)
            viewModel.config(gone, true)
        } else {
            (activity as LoginActivity).initOAID { oaid ->
                Log.d("testtest", "testtest 初始化成功 oaid = "+oaid)
                viewModel.config(gone, true)
            }
        }
    }


    /**
     * Fills 32 bytes from SecureRandom and Base64-encodes them without trailing '=' padding,
     * giving a fresh value for every sign-in request.
     */
    fun generateNonce(): String {
        val random = SecureRandom()
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.NO_PADDING)
    }


    private fun setupViews() {

        // 微信登录按钮
        if(Constants.config != null) {
            wxHelper = WxApiHelper(requireContext())
            // The WeChat button shows only if the app is installed; when config is null, the
            // button keeps its visibility from the layout.
            val isWxCouldLogin = wxHelper?.isWxAppInstalled() == true
            binding.wxLoginButton.visibility = if(isWxCouldLogin) View.VISIBLE else View.GONE
        }

        // 设置按钮点击事件
        binding.googleLoginBtn.setOnClickListener {
            // Both sign-in buttons refuse to start until the agreement checkbox is ticked, and
            // show a toast instead.
            if (!binding.checkBox.isChecked) {
                showToast(getString(R.string.please_read_and_agree))
                return@setOnClickListener
            }

           loginWithGoogle()
        }

        binding.wxLoginButton.setOnClickListener {
            if (!binding.checkBox.isChecked)  {
                showToast(getString(R.string.please_read_and_agree))
                return@setOnClickListener
            }
            // The WeChat result is not returned here; success arrives later on the
            // "WX_LOGIN_SUCESS" LiveDataBus channel observed in observeViewModel.
            wxHelper?.sendAuthRequest()

        }

        binding.closeBtn.setOnClickListener {
            // Close acts only under HomePageActivity, where this fragment may be nested. It pops
            // the parent's child back stack if there is a parent, otherwise the activity's back
            // stack.
            when(activity) {
                //点击返回按钮时用 popBackStack
                is HomePageActivity -> {
                    val parent = parentFragment
                    if (parent != null) {
                        val childFm = parent.childFragmentManager
                        childFm.popBackStack()
                    } else {
                        (activity as BaseActivity<*>).supportFragmentManager.popBackStack()
                    }
                }
            }
        }


        // 设置用户协议与隐私政策文本
        val fullText: String = getString(R.string.read_and_agree_to_the_User)
        // The spans use fixed character offsets into the localized string: the terms link covers
        // indices 5–8 and the privacy link 10–13, end exclusive. setSpan throws if an end index
        // exceeds the text length, so these numbers must follow any change to the string.
        val spannable = SpannableString(fullText)

        // 设置"用户协议"的点击事件
        val termsStart = 5
        val termsEnd = 9

        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The first argument chooses which document the bottom dialog shows,
                    // "termsUsage" here and "privacy" for the second span.
                    PrivacyBottomDialogFragment.show(requireActivity().supportFragmentManager,  "termsUsage" ,getString(R.string.user_agreement))
                }

                // Not calling super skips ClickableSpan's default underline and link color, so
                // only this teal-gray color is applied.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_ff00d7df
                    )
                }
            },
            termsStart,
            termsEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置"隐私政策"的点击事件
        val privacyStart = 10 // "《隐私政策》" 在全文中的起始位
        val privacyEnd = 14
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PrivacyBottomDialogFragment.show(requireActivity().supportFragmentManager, "privacy",getString(R.string.privacy_policy))
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_ff00d7df
                    )
                }
            },
            privacyStart,
            privacyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // 在 TextView 中设置带有点击事件的文本
        binding.userPriviceText.apply {
            // Without LinkMovementMethod the ClickableSpans would never receive taps; the
            // transparent highlight removes the pressed background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            text = spannable
        }
    }

    private fun reportLaunch()  {
        // The returned view model is discarded, so only the effect of this call matters.
        HomePageViewModelHolder.getHomePageViewModel(gone)
    }

    private fun showSplashAd() {
        // Clears any earlier splash before a new one is requested into splashAdContainer, with
        // splashAdSkip as its skip control.
        AdManager.getInstance().clearSplash()
        AdManager.getInstance().showSplash(requireActivity(), binding.splashAdContainer, binding.splashAdSkip, object : AdManager.AdCallback {
            override fun onLoaded() {
                // The isVisible check keeps the callback from touching views when the fragment is
                // hidden or its view is gone.
                if(isVisible) {
                    binding.splashAdContainer.visibility = View.VISIBLE
                    binding.splashAdSkip.visibility = View.VISIBLE
                }
            }

            override fun onRewarded(params: HashMap<String, Any>?) {
                if(isVisible) {
                    binding.adsLogoArea.visibility = View.VISIBLE
                }
                // Reward parameters are forwarded with the "Splash" placement label; the first
                // argument is null.
                viewModel.sendCallback(null, "Splash", params)
            }

            override fun onClicked(placement: String?) {}
            override fun onLoadFailed() {}
            override fun onShowFailed() {}
            // Closing the ad is the only callback here that moves on to the home page; the failure
            // callbacks do nothing.
            override fun onClosed() {
                openHomePage()
                activity?.finish()
            }

        })

    }

    private fun logOut() {
        // clearCredentialState is a suspend call, so it runs in lifecycleScope and is cancelled if
        // the fragment is destroyed.
        lifecycleScope.launch {
            val clearRequest = ClearCredentialStateRequest()
            credentialManager.clearCredentialState(clearRequest)
        }
    }

    private fun goBackAfterLoginFailure() {
        // Under HomePageActivity a failure leaves the user on the login screen. Under
        // LoginActivity the app continues to the home page signed out.
        when(activity) {
            is HomePageActivity -> {
            }
            is LoginActivity -> {
                openHomePage()
                activity?.finish()
            }
        }
    }

    //==================================================================================================
    //
    // ACTION
    //
    //==================================================================================================
    private fun loginWithGoogle() {
        // A new CredentialManager is created for each attempt, and that instance is also the one
        // logOut uses.
        credentialManager = CredentialManager.create(requireContext())

        val googleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(EndpointConfig.getGoogleServerClientId()) // 服务器客户端 ID
            .setAutoSelectEnabled(true)
            .setNonce(generateNonce()) // 生成并设置 nonce
            .build()

        val credentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        lifecycleScope.launch {
            try {
                // Suspends until the user picks an account or dismisses the sheet. Dismissal and
                // no-credential cases throw GetCredentialException subclasses, which all lead to
                // goBackAfterLoginFailure.
                val result = credentialManager.getCredential(
                    context = requireContext(),
                    request = credentialRequest
                )

                handleCredentialResponse(result)

            } catch (e: GetCredentialException) {
                Log.e("GoogleSignIn", "登录失败: ${e.message}")
                goBackAfterLoginFailure()
            }
        }
    }

    private fun handleCredentialResponse(response: GetCredentialResponse) {
        val credential = response.credential

        // 检查 credential 是否为 CustomCredential 类型
        if (credential is CustomCredential) {
            // A Google ID token arrives as a CustomCredential with this type string; any other
            // class or type is treated as a failed sign-in.
            if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                try {
                    // 使用 Google 提供的解析器来处理 Google ID Token
                    val googleIdTokenCredential =
                        GoogleIdTokenCredential.createFrom(credential.data)
                    // The token and account id are saved in two separate edits, both written
                    // asynchronously with apply().
                    Utils.getPrefs()?.edit()?.putString("LOGIN_ID_TOKEN", googleIdTokenCredential.idToken)?.apply()
                    Utils.getPrefs()?.edit()?.putString("LOGIN_ID", googleIdTokenCredential.id)?.apply()
                    // The outcome comes back through the loginResult and loginStatus LiveData
                    // handled below.
                    viewModel.googleLogin(googleIdTokenCredential.idToken, googleIdTokenCredential.id)

                } catch (e: GoogleIdTokenParsingException) {
                    Log.e("GoogleSignIn", "Invalid Google ID token response", e)
                    goBackAfterLoginFailure()
                }
            } else {
                Log.e("GoogleSignIn", "Unexpected credential type: ${credential.type}")
                goBackAfterLoginFailure()

            }
        } else {
            Log.e("GoogleSignIn", "Unexpected credential class: ${credential::class.java.name}")
            goBackAfterLoginFailure()
        }
    }

    private fun onLoginSucceeded() {
        when (activity) {
            is LoginActivity -> {
                openHomePage()
                activity?.finish()
            }
            is HomePageActivity -> {
               // Under HomePageActivity a successful sign-in just returns to the previous screen
               // through the base fragment's navigateBack.
               navigateBack()
            }
        }
    }


    //==================================================================================================
    //
    // OBSERVE
    //
    //==================================================================================================
    private fun observeViewModel() {
        LiveDataBus.getChannel<String>("WX_LOGIN_SUCESS").observe(viewLifecycleOwner, Observer {
            // The channel is removed as soon as one value arrives, before navigating.
            LiveDataBus.removeChannel("WX_LOGIN_SUCESS")
            onLoginSucceeded()
        })
        // loginResult and loginStatus go through EventObserver, while config is observed directly,
        // so every config delivery reaches onConfigLoaded and adsShown handles repeats.
        viewModel.loginResult.observe(viewLifecycleOwner, EventObserver(::onLoginDataLoaded))
        viewModel.getLoginStatus.observe(viewLifecycleOwner, EventObserver(::onLoginResult))
        viewModel.config.observe(viewLifecycleOwner, ::onConfigLoaded)

    }

    private fun onLoginDataLoaded(data: Triple<ProfileResponse, ConfigResponse, GoogleLoginResponse>) {
        val (profile, config, googleLoginRsp) = data
        Log.d("testtest", "testtest googleLoginRsp received = " + (googleLoginRsp.data != null) + ", profile = " + profile.data)
        // Profile and config from the login response replace the global values, even if config was
        // already loaded at launch.
        Constants.profile = profile.data
        Constants.config = config.data
        val accessToken = googleLoginRsp.data
        // A null token does nothing here; the user is sent on only if loginStatus separately
        // reports false.
        if(accessToken != null) {
            Utils.getPrefs()?.edit()?.putString("Authorization", accessToken)?.commit()
            EndpointConfig.setAccessToken(accessToken)

            onLoginSucceeded()
        }
    }

    private fun onLoginResult(isSuccess: Boolean){
        // A true status is ignored, because success is driven entirely by onLoginDataLoaded.
        if(!isSuccess) {
            goBackAfterLoginFailure()
        }
    }

    private fun onConfigLoaded(config: ConfigResponse) {
        Constants.config = config.data
        Log.e("testtest","testtest config Constants.config = "+Constants.config+" ")
        val deepLink = this.arguments?.getString("deeplinkStr")
        // reportLaunch is called only when no deep link argument is present, for example after
        // openHomePage has cleared the arguments.
        if(deepLink.isNullOrEmpty()) {
            reportLaunch()
        }
        if(!adsShown) {
            adsShown = true
            showSplashAd()
        }

    }




}
