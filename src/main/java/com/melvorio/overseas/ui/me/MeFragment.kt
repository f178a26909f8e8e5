/*
 * Shows the user's account page: avatar, name, ID, VIP badge and a list of entries that open other
 * fragments, several of which send the user to login first when EndpointConfig.accessToken is null
 * or empty. The views are rebuilt from the shared Constants.profile and Constants.config when the
 * view is created, on resume and when the fragment is shown again. MeViewModel results arrive
 * through LiveData observers, which write back into those same globals before rebinding. The VIP
 * entries set awaitingPay, show loading and request profile and config together. The combined
 * result is used only while that flag is set, and it decides which VIP fragment opens.
 */
package com.melvorio.overseas.ui.me

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentMeBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.extension.startFragment
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.ui.me.favorite.FavoriteFragment
import com.melvorio.overseas.ui.me.follow.FollowFragment
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.Constants
import com.melvorio.overseas.utils.Utils
import javax.inject.Inject

class MeFragment : Hilt_MeFragment<FragmentMeBinding>() {

    /**
     * Passed into every MeViewModel fetch made by this fragment.
     */
    @Inject
    lateinit var gone: Gone

    /**
     * Scoped to this fragment by viewModels and built through MyViewModelFactory.
     */
    private val viewModel: MeViewModel by viewModels { createViewModelFactory() }

    /**
     * True from the VIP tap until the combined profile and config result arrives. It drops
     * repeated taps and makes the observer ignore emissions nobody asked for, such as the last
     * value LiveData replays when observation restarts.
     */
    private var awaitingPay = false

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return MyViewModelFactory { MeViewModel(Gone()) }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMeBinding = FragmentMeBinding::inflate

    override val adTopAnchor: View get() = binding.topImage

    override val adBottomAnchor: View get() = binding.contentView

    /**
     * Show and hide transactions do not trigger onResume, so the views are refreshed here when the
     * fragment becomes visible again; loadUserData is not called on this path.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        loadUserData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again on the next onViewCreated.
        initAccountViews()
        observeViewModel()
    }

    /** 首屏账号相关控件初始显示/隐藏状态，并填入已缓存资料 */
    private fun initAccountViews() {
        // This only reveals the logged-in controls; hiding them for a logged-out user is left to
        // refreshUserInfo, which runs in onResume afterwards.
        if (EndpointConfig.accessToken != null) {
            binding.accountSettingBtn.visibility = View.VISIBLE
            binding.avatarImage.isClickable = false
        }
        if (Constants.profile != null) {
            bindProfile()
        }
    }

    private fun refreshUserInfo() {
        Log.d("testtest" , "testtest meFragment EndpointConfig.accessToken present = ${!EndpointConfig.accessToken.isNullOrEmpty()}")

        val authorization = Utils.getPrefs()?.getString("Authorization" , null)
        Log.d("testtest" , "testtest meFragment authorization present = ${authorization != null}， Constants.profile = ${Constants.profile}")
        binding.apply {
            // Logged in means the avatar does nothing; logged out means a tap on the avatar opens
            // login.
            if (!EndpointConfig.accessToken.isNullOrEmpty()) {
                accountSettingBtn.visibility = View.VISIBLE
                avatarImage.isClickable = false
            } else {
                accountSettingBtn.visibility = View.GONE
                avatarImage.isClickable = true
                avatarImage.setOnClickListener { Utils.openLogin(this@MeFragment) }
            }
            if (Constants.profile != null) {
                bindProfile()
            }
            else {
                // With no cached profile, a circle-cropped app logo stands in while fetchProfile
                // runs; the profile observer then stores the result and calls bindProfile.
                Glide.with(requireContext()).load(R.drawable.app_logo).apply(RequestOptions().error(R.drawable.app_logo).dontAnimate()).apply(RequestOptions.bitmapTransform( CircleCrop())).into(avatarImage)
                viewModel.fetchProfile(gone)
            }
            // Icons, titles and listeners are reassigned on every refresh; setOnClickListener
            // replaces the previous listener, so handlers do not pile up.
            creatorLayout.icon.setImageResource(R.drawable.me_add)
            creatorLayout.text.text = resources.getString(R.string.creator_center)

            orderItem.icon.setImageResource(R.drawable.me_framer)
            orderItem.text.text = resources.getString(R.string.my_orders)

            historyItem.icon.setImageResource(R.drawable.me_history)
            historyItem.text.text = resources.getString(R.string.browsing_history)

            complaintItem.icon.setImageResource(R.drawable.me_feedback)
            complaintItem.text.text = resources.getString(R.string.complain_about_the_aPP)

            aboutItem.icon.setImageResource(R.drawable.me_info)
            aboutItem.text.text = resources.getString(R.string.about_us)

            // Both VIP entries start the same profile-and-config request in onPayFinished.
            vipLayout.setOnClickListener { onPayFinished() }
            vipButton.setOnClickListener { onPayFinished() }
            creatorLayout.root.setOnClickListener {
                val fragment = CreatorFragment()
                fragment.startFragment(requireActivity(), this@MeFragment, "CreatorFragment") }
                // The token is read when the item is tapped, not at refresh time, so a login
                // completed since the last refresh counts; null or "" opens login instead.
                orderItem.root.setOnClickListener {
                    val token = EndpointConfig.accessToken
                    if (token.isNullOrEmpty()) {
                        Utils.openLogin(this@MeFragment)
                    } else {
                        val fragment = OrderFragment()
                        fragment.startFragment(requireActivity(), this@MeFragment, "OrderFragment")
                    }
                }
            historyItem.root.setOnClickListener {
                val token = EndpointConfig.accessToken
                if (token.isNullOrEmpty()) {
                    Utils.openLogin(this@MeFragment)
                } else {
                    val fragment = HistoryFragment()
                    fragment.startFragment(requireActivity(), this@MeFragment, "HistoryFragment") }
                }

            complaintItem.root.setOnClickListener {
                val fragment = FeedBackFragment()
            fragment.startFragment(requireActivity(), this@MeFragment, "FeedBackFragment") }

            aboutItem.root.setOnClickListener {
                val fragment = AboutUsFragment()
            fragment.startFragment(requireActivity(), this@MeFragment, "AboutUsFragment") }

            accountSettingBtn.setOnClickListener {
                val fragment = AccountSettingFragment()
            fragment.startFragment(requireActivity(), this@MeFragment, "AccountSettingFragment") }

            followLayout.setOnClickListener {
                val token = EndpointConfig.accessToken
                if (token.isNullOrEmpty()) {
                    Utils.openLogin(this@MeFragment)
                } else {
                    val fragment = FollowFragment()
                    fragment.startFragment(requireActivity(), this@MeFragment, "FollowFragment") }
            }

            favaLayout.setOnClickListener {
                val token = EndpointConfig.accessToken
                if (token.isNullOrEmpty()) {
                    Utils.openLogin(this@MeFragment)
                } else {
                    val fragment = FavoriteFragment()
                    fragment.startFragment(requireActivity(), this@MeFragment, "FavoriteFragment") }
            }
        }
    }

    /** 下载头像、刷新用户名/ID/VIP等级。 */
    private fun bindProfile() {
        binding.apply {
            // The return leaves bindProfile itself, not just the apply block, when no profile is
            // cached.
            val profile = Constants.profile ?: return
            Glide.with(requireContext()).load(profile.avatar).apply(RequestOptions().error(R.drawable.app_logo).dontAnimate()).apply(RequestOptions.bitmapTransform( CircleCrop())).into(avatarImage)
            accTv.text = profile.username
            accIdTv.text = "ID: " + profile.id
            // 服务器开启 VIP 时显示开通入口
            vipLayout.visibility = if (Constants.config?.isOpenVip == true) View.VISIBLE else View.GONE
            var levelIcon = binding.levelIcon
            // The badge is hidden first so that a non-VIP profile bound after a VIP one clears it;
            // isVip set to null counts as not VIP.
            levelIcon.visibility = View.GONE
            if (profile.isVip == true) {
                binding.levelIcon.visibility = View.VISIBLE
                binding.levelIcon.loadImage(requireContext(), profile.levelIcon)
            }
        }
    }

    /** 重新拉取资料与配置，返回后打开 VipFragment、VipRenewFragment 或 MemberCenterFragment */
    private fun onPayFinished() {
        Log.d("testtest" , "testtest 微信支付完成 startVipFragment  Constants.profile  = ${Constants.profile} ")

        // 已在等待结果时不重复请求
        if (awaitingPay) return
        awaitingPay = true
        showLoading()
        viewModel.profileAndConfig(gone)
    }

    /** 恢复可见时让 ViewModel 重新拉取数据 */
    private fun loadUserData() {
        // Runs on every onResume, so the data is fetched again each time the page returns to the
        // foreground.
        viewModel.fetchProfile(gone)
        viewModel.config(gone)
    }

    private fun observeViewModel() {
        viewModel.profile.observe(viewLifecycleOwner) { response ->
            Constants.profile = response.data
            bindProfile()
        }
        viewModel.config.observe(viewLifecycleOwner) { response ->
            val config = response.data
            // The config is stored in Constants.config so later bindProfile calls use it; the
            // creator entry shows only when isShen equals 0.
            if (config != null) {
                Constants.config = config
                binding.vipLayout.visibility = if (config.isOpenVip == true) View.VISIBLE else View.GONE
                binding.creatorLayout.root.visibility = if (config.isShen == 0) View.VISIBLE else View.GONE
            }
        }
        // 资料与配置都返回后，按是否支持与 VIP 状态打开对应页面
        viewModel.profileAndConfig.observe(viewLifecycleOwner) { (profileResponse, configResponse) ->
            // 未在等待开通时忽略结果
            if (!awaitingPay) return@observe
            // The flag is cleared before anything else, so a later emission is ignored until the
            // next VIP tap.
            awaitingPay = false
            hideLoading()
            Constants.profile = profileResponse?.data
            Constants.config = configResponse?.data
            val supported = Utils.isSupported()
            // For example, unsupported always gives VipFragment; supported with isVip true gives
            // MemberCenterFragment; supported with isVip false or null gives VipRenewFragment.
            val fragment = when {
                !supported -> VipFragment()
                Constants.profile?.isVip == true -> MemberCenterFragment()
                else -> VipRenewFragment()
            }

            // The caller is registered on VipRenewFragment whenever supported is true, including
            // when MemberCenterFragment is the one opened.
            if (supported) {
                VipRenewFragment.registerResultListener(this@MeFragment)
            }
            else{
                VipFragment.register(this@MeFragment)
            }

            // The fragment's class name, for example "VipRenewFragment", is passed as the tag.
            fragment.startFragment(requireActivity(), this@MeFragment, fragment::class.java.simpleName)
        }
    }
}
