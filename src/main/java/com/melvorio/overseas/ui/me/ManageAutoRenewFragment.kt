/*
 * Shows the member's auto-renew subscription details and offers a lifetime upgrade, with all data
 * coming from a MeViewModel scoped to this fragment. On view creation it binds any cached profile,
 * subscribes to the view model's LiveData, and then requests the profile, the auto-renew status
 * and the VIP items. Each result is bound into the views as it arrives, in any order. Cancelling
 * renewal sends a cancel request and then refetches the profile and status; when the status comes
 * back empty, the screen closes and, after a cancel, first tells its parent to refresh through a
 * fragment result.
 */
package com.melvorio.overseas.ui.me

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentManageAutoRenewBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.AutoRenewCancelResponse
import com.melvorio.overseas.network.model.AutoRenewStatus
import com.melvorio.overseas.network.model.AutoRenewStatusResponse
import com.melvorio.overseas.network.model.ConfigResponse
import com.melvorio.overseas.network.model.Profile
import com.melvorio.overseas.network.model.ProfileResponse
import com.melvorio.overseas.network.model.Vip
import com.melvorio.overseas.network.model.VipCreateResponse
import com.melvorio.overseas.network.model.VipItemsResponse
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ManageAutoRenewFragment : BaseFragment<FragmentManageAutoRenewBinding>() {

    /**
     * The factory lambda builds a fresh MeViewModel, and viewModels keeps one instance per
     * fragment, so every observer and request below shares the same LiveData.
     */
    private val viewModelDelegate by viewModels<MeViewModel> { createViewModelFactory() }
    private val meViewModel: MeViewModel get() = viewModelDelegate
    /**
     * Last status received; onRenewClicked reads its contractCode, so cancelling only works after
     * a status response has arrived.
     */
    private var autoRenewStatus: AutoRenewStatus? = null
    /**
     * Kept alongside lifetimeVip because updateVipVisibility needs both, and the two arrive from
     * separate requests.
     */
    private var profile: Profile? = null
    private var lifetimeVip: Vip? = null
    /**
     * Set by a successful cancel so the next empty status response also sends PROFILE_REFRESH_KEY
     * to the parent before closing.
     */
    private var needsRefresh = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentManageAutoRenewBinding
        get() = FragmentManageAutoRenewBinding::inflate

    /**
     * A null id becomes an empty string, so the UID label then reads just "UID:".
     */
    private fun integerToString(integer: Int?): String {
        return integer?.toString().orEmpty()
    }

    /**
     * Fills the renewal date, amount and payment method; the level icon goes into the same image
     * view that bindProfile uses, so whichever response is bound last decides the icon.
     */
    private fun bindAutoRenewStatus(status: AutoRenewStatus): ViewTarget<ImageView, Drawable>? {
        binding.nextRenewDateTv.text = status.nextRenewAt?.formatDate().orEmpty()
        binding.renewAmountTv.text = getString(
            R.string.manage_auto_renew_mock_amount,
            status.amount.orEmpty(),
            status.originalAmount.orEmpty()
        )
        binding.paymentMethodTv.text = status.paymentMethod.orEmpty()
        return status.levelIcon?.let {
            Glide.with(requireContext())
                .load(it)
                .into(binding.memberLevelImage)
        }
    }

    private fun bindVip(vip: Vip?) {
        vip ?: return
        binding.lifetimePriceTv.text = vip.nowPrice.orEmpty()
        binding.lifetimeOriginalPriceTv.text = vip.originalPrice?.formatPrice().orEmpty()
        // When the VIP has no slogan, the chip falls back to a string resource.
        binding.countdownChipTv.text = vip.slogan
            ?: getString(R.string.manage_auto_renew_mock_countdown)
        // Visibility is rechecked here and in bindProfile because lifetime ownership depends on
        // both profile and lifetimeVip, and either may be bound first.
        updateVipVisibility()
    }

    /**
     * The error and placeholder options show the app logo while the avatar loads or if loading
     * fails; CircleCrop then crops the loaded avatar to a circle.
     */
    private fun bindProfile(profile: Profile) {
        Glide.with(requireContext())
            .load(profile.avatar)
            .apply(
                RequestOptions().error(R.drawable.app_logo)
                    .placeholder(R.drawable.app_logo)
                    .dontAnimate()
            )
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(binding.avatarImage)
        binding.nicknameTv.text = profile.username.orEmpty()
        binding.uidTv.text = "UID:" + integerToString(profile.id)
        binding.joinTimeTv.text = getString(
            R.string.member_center_mock_join_time,
            profile.regTime?.formatDate().orEmpty()
        )
        binding.expireTv.text = getString(
            R.string.member_center_mock_expire,
            profile.levelName.orEmpty(),
            profile.expireTime?.formatDate().orEmpty()
        )
        profile.levelIcon?.let {
            Glide.with(requireContext())
                .load(it)
                .into(binding.memberLevelImage)
        }
        // Stored before updateVipVisibility so the visibility check sees this profile rather than
        // the previous one.
        this.profile = profile
        updateVipVisibility()
    }

    /**
     * Hides every price, chip and unlock control together when the user already has lifetime
     * access, and shows them all otherwise.
     */
    private fun updateVipVisibility() {
        val binding = binding
        val lifetimeActive = isLifetimeMember(profile, lifetimeVip)
        binding.countdownChipTv.isVisible = !lifetimeActive
        binding.lifetimeCurrencyTv.isVisible = !lifetimeActive
        binding.lifetimePriceTv.isVisible = !lifetimeActive
        binding.lifetimeOriginalPriceTv.isVisible = !lifetimeActive
        binding.discountChipTv.isVisible = !lifetimeActive
        binding.unlockLifetimeButton.isVisible = !lifetimeActive
    }

    // The user already owns lifetime access when the level matches or the level name says so
    private fun isLifetimeMember(profile: Profile?, vip: Vip?): Boolean {
        // Lowercasing with the default locale lets "Lifetime" or "LIFETIME" match the lowercase
        // "lifetime" check below.
        val levelName = profile?.levelName.orEmpty().lowercase(Locale.getDefault())
        return profile?.level == vip?.levelId ||
                levelName.contains("终身") ||
                levelName.contains("終身") ||
                levelName.contains("永久") ||
                levelName.contains("lifetime")
    }

    private fun Long.formatDate(): String {
        // The timestamp is taken as seconds and scaled to milliseconds, so a value of 60 becomes
        // Date(60000); the date is formatted in the device's default locale and time zone.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(this * 1000))
    }

    /**
     * Strings already carrying a currency sign pass through untouched, so "$9.99" stays "$9.99",
     * while a bare "9.99" goes through Utils.formatPrice.
     */
    private fun String.formatPrice(): String {
        return if (this.any { it == '¥' || it == '￥' || it == '$' }) {
            this
        } else {
            Utils.formatPrice(this)
        }
    }

    private fun setupTitleBar() {
        binding.titleBar.apply {
            root.setBackgroundResource(R.color.vip_renew_page_bg)
            backImage.setImageResource(R.drawable.member_center_back_icon)
            backImage.setOnClickListener { navigateBack() }
            titleText.text = getString(R.string.manage_auto_renew_title)
            titleText.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_FFF7F8FA))
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp20))
            titleText.typeface = Typeface.DEFAULT_BOLD
            titleText.setOnClickListener { navigateBack() }
            // The title's start and end constraints are cleared and re-anchored from the back icon
            // to the parent's end; with width 0 the title fills that span instead of staying
            // centred.
            titleText.layoutParams = (titleText.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).apply {
                width = 0
                marginStart = resources.getDimensionPixelSize(R.dimen.dp8)
                startToStart = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
                startToEnd = backImage.id
                endToStart = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
                endToEnd = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
            }
            titleRight.isVisible = false
            titleRightTv.isVisible = false
        }
    }

    private fun setupViews() {
        setupTitleBar()
        // OR-ing the flag adds strike-through while keeping any paint flags already set.
        binding.lifetimeOriginalPriceTv.paintFlags =
            binding.lifetimeOriginalPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.cancelAutoRenewButton.setOnClickListener { onRenewClicked(it) }
        binding.unlockLifetimeButton.setOnClickListener { onUpgradeClicked(it) }
        // Binds the cached profile right away so the header is filled before the fresh profile
        // request returns.
        AppStore.profile?.let { bindProfile(it) }
    }

    private fun onRenewClicked(view: View) {
        // Cancellation needs a non-blank contract code from the last status response; without one,
        // only a toast is shown.
        autoRenewStatus?.contractCode?.takeIf { it.isNotBlank() }?.let {
            meViewModel.cancelAutoRenew(it)
        } ?: showToast(getString(R.string.manage_auto_renew_config_missing))
    }

    private fun onUpgradeClicked(view: View) {
        // Does nothing until the VIP items have supplied a lifetime VIP with a levelId. A missing
        // "cId" argument falls back to 0, and the Vip is sent along so it comes back paired with
        // the create response.
        lifetimeVip?.levelId?.toInt()?.let { levelId ->
            meViewModel.createVip(arguments?.getInt("cId") ?: 0, levelId, lifetimeVip!!)
        }
    }

    private fun loadInitialData() {
        // All three requests are fired at once, and their handlers do not depend on the order in
        // which they finish.
        meViewModel.fetchProfile(Gone())
        meViewModel.fetchAutoRenewStatus()
        meViewModel.fetchVipItemsV2(0)
    }

    private fun observeViewModel() {
        meViewModel.loading.observe(viewLifecycleOwner) {
            handleLoadingState(it)
        }
        meViewModel.profile.observe(viewLifecycleOwner) {
            handleProfileResponse(it)
        }
        // Status, cancel, VIP-create and receipt results are wrapped in EventObserver, while
        // loading, profile, VIP items and the profile/config pair are observed directly.
        meViewModel.getAutoRenewStatusResult().observe(viewLifecycleOwner, EventObserver { rsp ->
            handleAutoRenewStatus(rsp)
        })
        meViewModel.getAutoRenewCancelResult().observe(viewLifecycleOwner, EventObserver { rsp ->
            handleCancelResponse(rsp)
        })
        meViewModel.getVipItemsResult().observe(viewLifecycleOwner) {
            handleVipItems(it)
        }
        meViewModel.getVipCreateResult().observe(viewLifecycleOwner, EventObserver { r ->
            handleVipCreate(r)
        })
        meViewModel.getVerifyReceiptResult().observe(viewLifecycleOwner, EventObserver { r ->
            handleProfileAndConfig(r)
        })
        meViewModel.profileAndConfig.observe(viewLifecycleOwner) {
            handleProfileAndConfigPair(it)
        }
    }

    private fun handleProfileResponse(rsp: ProfileResponse) {
        // The shared AppStore profile is overwritten even when data is null, but views are only
        // rebound when a profile is present.
        AppStore.profile = rsp.data
        rsp.data?.let { bindProfile(it) }
    }

    private fun handleAutoRenewStatus(rsp: AutoRenewStatusResponse) {
        autoRenewStatus = rsp.data
        val status = rsp.data
        // A null status means there is nothing to manage, so the screen closes. This happens on
        // the first load as well, but the refresh result is only sent after a cancel.
        if (status != null) {
            bindAutoRenewStatus(status)
        } else {
            if (needsRefresh) {
                needsRefresh = false
                // The parent receives an empty Bundle under PROFILE_REFRESH_KEY; the key alone is
                // the signal.
                parentFragmentManager.setFragmentResult(PROFILE_REFRESH_KEY, Bundle())
            }
            navigateBack()
        }
    }

    private fun handleCancelResponse(rsp: AutoRenewCancelResponse) {
        // The refetched status decides what happens next: if the subscription is gone,
        // handleAutoRenewStatus sends the refresh result and closes the screen.
        needsRefresh = true
        showToast(rsp.msg ?: getString(R.string.submitted_successfully))
        meViewModel.fetchProfile(Gone())
        meViewModel.fetchAutoRenewStatus()
    }

    private fun handleVipItems(rsp: VipItemsResponse) {
        // Stored before binding so both updateVipVisibility and onUpgradeClicked see the new
        // lifetime VIP; a null value leaves the views as they were.
        lifetimeVip = rsp.data?.lifetime
        bindVip(lifetimeVip)
    }

    private fun handleVipCreate(p: Pair<VipCreateResponse, Vip>) {
        val (first, second) = p
        // Payment starts only when the create response carries data, and it pairs that data with
        // the Vip passed in from onUpgradeClicked.
        first.data?.let { p ->
            startPay(p, second, meViewModel)
        }
    }

    private fun handleProfileAndConfig(p: Triple<ProfileResponse, ConfigResponse, *>) {
        val (first, second, _) = p
        // Triggered by a verified receipt; the profile and config are replaced in AppStore before
        // the screen is rebound with the new membership.
        AppStore.profile = first.data
        AppStore.config = second.data
        first.data?.let { bindProfile(it) }
    }

    private fun handleProfileAndConfigPair(p: Pair<ProfileResponse?, ConfigResponse?>) {
        // Either side of the pair may be null, and the shared profile or config is then cleared to
        // null as well.
        AppStore.profile = p.first?.data
        AppStore.config = p.second?.data
        p.first?.data?.let { bindProfile(it) }
    }

    private fun handleLoadingState(_loading: Boolean) {
        if (_loading)
            showLoading()
        else
            hideLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click listeners and the cached profile are set up before observers are attached and
        // requests are sent, so responses always find a ready view.
        setupViews()
        observeViewModel()
        loadInitialData()
    }

    companion object {
        /**
         * Fragment-result key the parent listens on to learn that the member's profile changed
         * after a cancel.
         */
        const val PROFILE_REFRESH_KEY = "manage_auto_renew_profile_refresh"

        private fun createViewModelFactory(): ViewModelProvider.Factory {
            return MyViewModelFactory { createMeViewModel() }
        }

        private fun createMeViewModel(): MeViewModel = MeViewModel(Gone())
    }
}
