/*
 * Shows the member center screen: the user's profile, the price of the lifetime VIP offer and a
 * buy button, and hides the price block once the user already holds that level. On view creation
 * it sets up listeners, the title bar and observers, then asks the view model for the profile and
 * the VIP items. The observers write results into AppStore and into the vip and profile fields.
 * Both binding paths end in updatePriceViews, so visibility is right whichever response arrives
 * last. A purchase runs createVip, then vipCreateResult, then VipPayHelper.startPay, and a
 * verified receipt rebinds the profile.
 */
package com.melvorio.overseas.ui.me

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentMemberCenterBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.addFragment
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.Profile
import com.melvorio.overseas.network.model.Vip
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemberCenterFragment : BaseFragment<FragmentMemberCenterBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMemberCenterBinding
        get() = FragmentMemberCenterBinding::inflate

    /**
     * Lifetime offer from the latest items response; while it is null or lacks a levelId, the buy
     * button does nothing.
     */
    private var vip: Vip? = null
    /**
     * Last bound profile, compared against vip by isLifetimeMember.
     */
    private var profile: Profile? = null
    /**
     * Set by the fragment result listener and cleared in onHiddenChanged, which then refetches the
     * profile.
     */
    private var needsRefresh = false


    private val viewModel: MeViewModel by viewModels {
        MyViewModelFactory {
            MeViewModel(Gone())
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentResult()
        setupViews()
        observeData()
        // Requests go out only after observeData, and their results reach the view only through
        // those observers.
        initData()
    }

    private fun setupFragmentResult() {
        // The listener only raises a flag and is dropped with the view lifecycle; the refetch
        // itself waits until this fragment is shown again.
        parentFragmentManager.setFragmentResultListener(
            "manage_auto_renew_profile_refresh",
            viewLifecycleOwner
        ) { _, _ ->
            needsRefresh = true
        }
    }

    private fun setupViews() {
        setupTitleBar()
        binding.memberOriginalPriceTv.paintFlags =
            binding.memberOriginalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.unlockAllButton.setOnClickListener {
            val item = vip ?: return@setOnClickListener
            val levelId = item.levelId ?: return@setOnClickListener
            // A missing "cId" argument becomes 0; the item is passed along so it comes back paired
            // with the create response.
            viewModel.createVip(arguments?.getInt("cId") ?: 0, levelId, item)
        }
        binding.titleBar.titleRightTv.setOnClickListener {
            addFragment(ManageAutoRenewFragment(), requireActivity(), this, "ManageAutoRenewFragment")
        }

        // Binds the cached profile at once so the header is filled before the fetch returns; this
        // also stores it for the price check.
        AppStore.profile?.let { bindProfile(it) }
    }

    private fun setupTitleBar() {
        binding.titleBar.apply {
            root.setBackgroundResource(R.color.vip_renew_page_bg)
            backImage.setImageResource(R.drawable.member_center_back_icon)
            backImage.setOnClickListener { navigateBack() }
            titleText.text = getString(R.string.member_center_title)
            titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_FFF7F8FA))
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp20))
            titleText.typeface = Typeface.DEFAULT_BOLD
            titleText.setOnClickListener { navigateBack() }
            titleRight.visibility = View.GONE
            // Initial state from the cached profile; bindProfile sets it again from fresh data.
            titleRightTv.visibility = if (AppStore.profile?.isAutoRenew == true) View.VISIBLE else View.GONE
            titleRightTv.text = getString(R.string.member_center_manage_renew)
            titleRightTv.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_CCFFFFFF))
            titleRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp14))
            // Reconstrains the title with width 0 between the back icon and the right text, so a
            // long title cannot run under "manage renew".
            val params = titleText.layoutParams as ConstraintLayout.LayoutParams
            params.width = 0
            params.marginStart = resources.getDimensionPixelSize(R.dimen.dp8)
            params.startToStart = ConstraintLayout.LayoutParams.UNSET
            params.startToEnd = backImage.id
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            params.endToStart = titleRightTv.id
            titleText.layoutParams = params
        }
    }

    private fun initData() {
        viewModel.fetchProfile(Gone())
        viewModel.fetchVipItemsV2(0)
    }

    private fun observeData() {
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) showLoading() else hideLoading()
        }

        viewModel.profile.observe(viewLifecycleOwner) { response ->
            AppStore.profile = response.data
            response.data?.let { bindProfile(it) }
        }

        viewModel.getVipItemsResult().observe(viewLifecycleOwner) { response ->
            val lifetimeVip = response.data?.lifetime
            vip = lifetimeVip
            bindVipPrices(lifetimeVip)
        }

        // Destructures the event into the create response and the Vip item that was given to
        // createVip.
        viewModel.getVipCreateResult().observe(viewLifecycleOwner, EventObserver { (response, vipData) ->
            response.data?.let {
                startPay(it, vipData, viewModel)
            }
        })

        // The third component is ignored; profile and config are cached together.
        viewModel.getVerifyReceiptResult().observe(viewLifecycleOwner, EventObserver { (response, configResponse, _) ->
            AppStore.profile = response.data
            AppStore.config = configResponse.data
            response.data?.let { bindProfile(it) }
        })

        // Either response may be null, and the null is stored into AppStore as it is.
        viewModel.profileAndConfig.observe(viewLifecycleOwner) { pair ->
            val profileResponse = pair.first
            val configResponse = pair.second
            AppStore.profile = profileResponse?.data
            AppStore.config = configResponse?.data
            profileResponse?.data?.let { bindProfile(it) }
        }
    }

    private fun bindProfile(profile: Profile) {
        Glide.with(requireContext())
            .load(profile.avatar)
            .apply(
                RequestOptions()
                    .error(R.drawable.app_logo)
                    .placeholder(R.drawable.app_logo)
                    .dontAnimate()
            )
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(binding.avatarImage)

        binding.nicknameTv.text = profile.username.orEmpty()
        // For example, id 1024 gives "UID:1024" and a null id gives "UID:".
        binding.uidTv.text = "UID:${formatUid(profile.id)}"
        binding.joinTimeTv.text =
            getString(R.string.member_center_mock_join_time, profile.regTime?.formatDate().orEmpty())
        binding.expireTv.text = getString(
            R.string.member_center_mock_expire,
            profile.levelName.orEmpty(),
            profile.expireTime?.formatDate().orEmpty()
        )
        binding.titleBar.titleRightTv.visibility = if (profile.isAutoRenew == true) View.VISIBLE else View.GONE

        if (profile.levelIcon != null) {
            Glide.with(requireContext()).load(profile.levelIcon).into(binding.memberLevelImage)
        }
        // Stored before updatePriceViews so the level comparison uses this profile.
        this.profile = profile
        updatePriceViews()
    }

    private fun bindVipPrices(vip: Vip?) {
        // A null offer keeps the current texts and does not recheck visibility.
        if (vip == null) return
        binding.memberPriceTv.text = vip.nowPrice.orEmpty()
    binding.memberOriginalPriceTv.text = vip.originalPrice?.formatPrice().orEmpty()
    // Falls back to the default discount text when the offer has no slogan.
    binding.discountChipTv.text = vip.slogan ?: getString(R.string.member_center_discount)
        updatePriceViews()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The flag is cleared first, so one fragment result leads to exactly one refetch.
        if (!hidden && needsRefresh) {
            needsRefresh = false
            // Runs in the view lifecycle scope, so leaving the view during the delay cancels the
            // fetch.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(PROFILE_REFRESH_DELAY_MS)
                viewModel.fetchProfile(Gone())
            }
        }
    }

    private fun updatePriceViews() {
        // All six price-area views switch together, so the offer is never half-shown.
        val isLifetimeMember = isLifetimeMember(profile, vip)
        binding.allPrivilegeChipTv.visibility = if (isLifetimeMember) View.GONE else View.VISIBLE
        binding.memberPriceCurrencyTv.visibility = if (isLifetimeMember) View.GONE else View.VISIBLE
        binding.memberPriceTv.visibility = if (isLifetimeMember) View.GONE else View.VISIBLE
        binding.memberOriginalPriceTv.visibility = if (isLifetimeMember) View.GONE else View.VISIBLE
        binding.discountChipTv.visibility = if (isLifetimeMember) View.GONE else View.VISIBLE
        binding.unlockAllButton.visibility = if (isLifetimeMember) View.GONE else View.VISIBLE
    }

    // Already at the offered level, or the level name marks a lifetime membership
    private fun isLifetimeMember(profile: Profile?, vip: Vip?): Boolean {
        // If profile and vip are both null, null == null is true and the price block stays hidden
        // until data arrives; lowercasing affects only the "lifetime" match.
        val levelName = profile?.levelName.orEmpty().lowercase(Locale.getDefault())
        return profile?.level == vip?.levelId ||
            levelName.contains("终身") ||
            levelName.contains("終身") ||
            levelName.contains("永久") ||
            levelName.contains("lifetime")
    }

    private fun Long.formatDate(): String {
        // Timestamps are in seconds and are turned into milliseconds for Date, then formatted in
        // the device locale and time zone as yyyy-MM-dd.
        val timeMs = this * 1000L
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return formatter.format(Date(timeMs))
    }

    /**
     * A null id becomes an empty string instead of "null".
     */
    private fun formatUid(id: Int?): String = id?.toString().orEmpty()



    // Prices that already carry a currency sign are shown as they are
    private fun String.formatPrice(): String {
        // A currency sign anywhere in the string keeps it unchanged, so "$9.99" stays as it is;
        // any other string goes to Utils.formatPrice.
        return if (any { it == '¥' || it == '￥' || it == '$' }) this else Utils.formatPrice(this)
    }

    companion object {
        /**
         * Wait in milliseconds before the profile refetch that follows a return from the
         * auto-renew screen.
         */
        private const val PROFILE_REFRESH_DELAY_MS = 1000L
    }
}
