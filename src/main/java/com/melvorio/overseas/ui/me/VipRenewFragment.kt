/*
 * Shows a VIP purchase screen with up to three periodic plan cards and one lifetime card, and pays
 * either through WeChat (when Utils.isSupported) or through Google Play Billing via PayHelper.
 * onViewCreated wires clicks, registers LiveData observers and then requests plans.
 * onVipItemsLoaded either formats server prices or chains Play price queries, and every path ends
 * in bindPlans, which fills weekData, monthData, yearData and lifetimeData and picks a default
 * selection. Subscribing creates an order or an auto-renew request; WeChat returns arrive on
 * LiveDataBus channels and Play purchases are verified through the view model, and both end by
 * storing profile and config in AppStore and popping the back stack. On destroy, unless a Play
 * purchase succeeded, a fragment result is published that registerResultListener turns into a
 * day-VIP offer.
 */
package com.melvorio.overseas.ui.me

import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentVipRenewBinding
import com.melvorio.overseas.databinding.IncludeVipRenewPlanBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.showFragment
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.AutoRenewPrepare
import com.melvorio.overseas.network.model.AutoRenewPrepareResponse
import com.melvorio.overseas.network.model.ConfigResponse
import com.melvorio.overseas.network.model.PayTemplate
import com.melvorio.overseas.network.model.ProfileResponse
import com.melvorio.overseas.network.model.Vip
import com.melvorio.overseas.network.model.VipCreateResponse
import com.melvorio.overseas.network.model.VipItemsResponse
import com.melvorio.overseas.ui.base.BaseActivity
import com.melvorio.overseas.ui.dialog.VipDayDialogFragment
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.LiveDataBus
import com.melvorio.overseas.utils.PayHelper
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver
import com.melvorio.overseas.wxapi.WxApiHelper
import java.util.Locale

class VipRenewFragment : Hilt_VipRenewFragment<FragmentVipRenewBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVipRenewBinding =
        FragmentVipRenewBinding::inflate

    /**
     * The view model is scoped to this fragment and built through MyViewModelFactory; every
     * network result reaches the UI through its LiveData fields, observed in observeViewModel.
     */
    private val meViewModel: MeViewModel by viewModels { MyViewModelFactory { MeViewModel(Gone()) } }

    // 销毁回调
    private var destroyAction: (() -> Unit)? = null
    /**
     * The plan whose card is highlighted; onSubscribeClicked orders this one.
     */
    private var selectedData: VipData? = null
    /**
     * Card slots filled by bindPlans; findPlanLayout compares a VipData against these to locate
     * its card, so they must be assigned before selectPlan runs.
     */
    private var weekData: VipData? = null
    private var monthData: VipData? = null
    private var yearData: VipData? = null
    /**
     * First lifetime entry of the bound list, or null, in which case the lifetime card is
     * disabled.
     */
    private var lifetimeData: VipData? = null
    /**
     * Running one-day countdown for the lifetime card; replaced on each startCountdown and
     * cancelled with the view.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Orders plans by the position of their levelId in the server's level list; a level missing
     * from the list, or a null list, sorts last.
     */
    private class LevelComparator(
        private val levels: List<Vip>?,
    ) : Comparator<VipData> {
        override fun compare(o1: VipData, o2: VipData): Int {
            // Example: levels [A, B, C] and plans for C, X, A give positions 2, MAX_VALUE, 0, so
            // the result is A, C, X; ties keep their input order because sortedWith is stable.
            val p1 = levels?.indexOfFirst { it.levelId == o1.vip.levelId }
                ?.takeIf { it >= 0 }
                ?: Int.MAX_VALUE
            val p2 = levels?.indexOfFirst { it.levelId == o2.vip.levelId }
                ?.takeIf { it >= 0 }
                ?: Int.MAX_VALUE
            return compareValues(p1, p2)
        }
    }

    /**
     * 判断是否为终身会员
     */
    private fun isLifetimeVip(vip: Vip): Boolean = vip.isLifetime == true || vip.type == 2

    companion object {
        /**
         * One-second tick for the countdown, also reused as the delay before refreshing the
         * profile after a WeChat auto-renew return.
         */
        private const val TICK_INTERVAL_MS = 1000L
        /**
         * Used both as the fragment result key and as the bundle key whose value "1" marks that
         * this screen was destroyed without a successful Play purchase.
         */
        const val REQUEST_KEY = "VIP_REQUEST_CODE"
        const val ARG_CID = "cId"

        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms; the countdown starts from this and shows it as
         * 24:00:00.
         */
        private const val ONE_DAY_MS = 24L * 60 * 60 * 1000

        /** 注册 VIP 结果监听 */
        fun registerResultListener(fragment: Fragment) {
            // The listener lives on the activity's fragment manager but is tied to the caller's
            // lifecycle, so it is delivered only while that caller is started and is removed when
            // the caller is destroyed.
            fragment.requireActivity().supportFragmentManager.setFragmentResultListener(
                REQUEST_KEY,
                fragment,
            ) { key, bundle ->
                if (key == REQUEST_KEY && bundle.getString(REQUEST_KEY) == "1") {
                    // The cId is carried into the new screen only when positive, matching how
                    // setResult writes it.
                    val cId = bundle.getInt(ARG_CID, 0)
                    Utils.showVipDayDialog(
                        fragment.requireActivity().supportFragmentManager,
                        object : VipDayDialogFragment.ButtonClickListener {
                            override fun onButtonClick(dialogFragment: VipDayDialogFragment) {
                                dialogFragment.dismiss()
                                // Opening a new instance with isDayVip makes applyArguments
                                // request plan type 1 instead of 0.
                                val vipRenewFragment = VipRenewFragment().apply {
                                    arguments = Bundle().apply {
                                        putBoolean("isDayVip", true)
                                        if (cId > 0) putInt(ARG_CID, cId)
                                    }
                                }
                                vipRenewFragment.showFragment(fragment.requireActivity(), fragment, "VipRenewFragment")
                            }
                        },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupViews hides the subscribe button and arms destroyAction, and the
        // observers are registered before applyArguments starts the fetch whose results they
        // handle.
        setupViews()
        observeViewModel()
        applyArguments()
    }

    /**
     * Fragment 销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        // Runs after the fragment is gone, so setResult publishes its result on every destroy
        // unless a successful Play purchase has set destroyAction to null.
        destroyAction?.invoke()
    }

    /**
     * View 销毁时取消倒计时
     */
    override fun onDestroyView() {
        // Cancelled before super so no later tick writes to lifetimeSloganTv while the view is
        // torn down.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    /**
     * 应用 Fragment 传入的参数
     */
    private fun applyArguments() {
        // Missing arguments or a false flag give type 0; only the day-VIP entry from
        // registerResultListener sets type 1.
        val type = if (arguments?.getBoolean("isDayVip", false) == true) 1 else 0
        meViewModel.fetchVipItemsV2(type)
    }

    /**
     * 绑定 ViewModel 的 LiveData 观察者
     */
    private fun observeViewModel() {
        meViewModel.loading.observe(viewLifecycleOwner) { isLoading -> onLoadingChanged(isLoading) }
        meViewModel.getVipItemsResult().observe(viewLifecycleOwner) { response -> onVipItemsLoaded(response) }
        // loading, vipItemsResult and profileAndConfig are observed directly, so a re-created view
        // is handed their latest value; the three event results go through EventObserver.
        meViewModel.getVipCreateResult().observe(viewLifecycleOwner, EventObserver { pair -> onVipCreated(pair) })
        meViewModel.getAutoRenewPrepareResult().observe(viewLifecycleOwner, EventObserver { pair -> onAutoRenewPrepared(pair) })
        // verifyReceiptResult carries profile and config after a Play receipt is verified;
        // profileAndConfig is the result of fetchProfileAndConfig, requested after WeChat payments
        // and auto-renew returns.
        meViewModel.getVerifyReceiptResult().observe(viewLifecycleOwner, EventObserver { triple -> onProfileAndConfigLoaded(triple) })
        meViewModel.profileAndConfig.observe(viewLifecycleOwner) { pair -> onWxPayFinished(pair) }
    }

    /**
     * 切换全局加载状态展示
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    /**
     * VIP 套餐数据加载完成回调
     */
    private fun onVipItemsLoaded(
        response: VipItemsResponse,
    ) {
        // Nothing is rendered when data is null; the plans stay unbound and the subscribe button
        // stays hidden.
        response.data?.let { data ->
            val vipDataList = mutableListOf<VipData>()
            // At most the first three regular levels are used, matching the three periodic cards;
            // the separate lifetime entry is added only for the Play queries.
            val regularVips = data.list?.take(3).orEmpty()
            val purchasableVips = regularVips + listOfNotNull(data.lifetime)
            // WeChat path: prices come straight from nowPrice, lifetime levels inside the regular
            // list are skipped, and only data.lifetime fills the lifetime card, in server order
            // without sorting.
            if (Utils.isSupported()) {
                regularVips.forEach { vip ->
                    if (!isLifetimeVip(vip)) {
                        vipDataList.add(
                            VipData(
                                vip,
                                Utils.formatPrice(vip.nowPrice.toString()),
                            ),
                        )
                    }
                }
                data.lifetime?.let { lv ->
                    vipDataList.add(
                        VipData(
                            lv,
                            Utils.formatPrice(lv.nowPrice.toString()),
                        ),
                    )
                }
                bindPlans(vipDataList)
            } else {
                // Play path: each product id is trimmed and levels without an id are dropped; type
                // 2 ids go to the one-time query and the rest to the subscription query.
                val productIds = mutableListOf<String>()
                val autoRenewProductIds = mutableListOf<String>()
                purchasableVips.forEach { vip ->
                    val productId = vip.andProductId?.trim() ?: return@forEach
                    if (vip.type == 2) autoRenewProductIds.add(productId) else productIds.add(productId)
                }
                // Only the first type 2 id is queried; its callback continues with the remaining
                // ids, so both results land in the same vipDataList before one bind.
                if (autoRenewProductIds.isNotEmpty()) {
                    val autoRenewProductId = autoRenewProductIds.firstOrNull()
                    if (autoRenewProductId != null) {
                        queryAutoRenewPrices(autoRenewProductId, purchasableVips, productIds, vipDataList)
                    }
                } else {
                    // With no ids at all this reaches bindPlans with an empty list, which returns
                    // at once.
                    queryInAppPrices(productIds, purchasableVips, vipDataList)
                }
            }
            // 渲染权益说明文案
            data.info?.content?.let { content ->
                Utils.renderHtml(content, requireContext(), binding.userPriviceText)
                // Needed so links in the rendered HTML respond to taps.
                binding.userPriviceText.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * 创建订单回调
     */
    private fun onVipCreated(
        pair: Pair<VipCreateResponse, Vip>,
    ) {
        val (payRes, vip) = pair
        // A response without data is ignored: no payment starts and no message is shown.
        payRes.data?.let { template ->
            startPayment(template, vip)
        }
    }

    /**
     * 自动续费预校验回调
     */
    private fun onAutoRenewPrepared(
        pair: Pair<AutoRenewPrepareResponse, Vip>,
    ) {
        val response = pair.first
        val data = response.data
        // The server message is preferred; the generic missing-config string is shown only when
        // msg is null.
        if (data == null) {
            response.msg?.let { showToast(it) }
                ?: showToast(getString(R.string.manage_auto_renew_config_missing))
            return
        }
        startAutoRenew(data)
    }

    /**
     * 校验订单成功回调
     */
    private fun onProfileAndConfigLoaded(
        profileAndConfig: Triple<ProfileResponse, ConfigResponse, *>,
    ) {
        // Only the first two elements are used; config is stored before profile, then the screen
        // closes.
        val (profile, config) = profileAndConfig
        AppStore.setConfig(config.data)
        AppStore.setProfile(profile.data)
        (activity as BaseActivity<*>).supportFragmentManager.popBackStack()
    }

    /**
     * 微信支付完成后回调
     */
    private fun onWxPayFinished(
        profileAndConfig: Pair<ProfileResponse?, ConfigResponse?>,
    ) {
        // Null responses are passed to AppStore as null data before the screen closes.
        AppStore.setProfile(profileAndConfig.first?.data)
        AppStore.setConfig(profileAndConfig.second?.data)
        Log.d("testtest", "testtest 微信支付完成  Constants.profile  = ${AppStore.profile} ")
        (activity as BaseActivity<*>).supportFragmentManager.popBackStack()
    }

    /**
     * 按周期拼接原价文案，例如 "$9.9/周"
     */
    private fun formatPriceWithUnit(vip: Vip): String {
        // Joins the original price and unit name, e.g. "$9.9" with unitName "week" gives
        // "$9.9/week"; a price without ¥, ￥ or $ first goes through Utils.formatPrice, a null or
        // empty price gives an empty string, and an empty unit gives the price alone.
        val raw = vip.originalPrice ?: ""
        if (raw.isEmpty()) return raw
        val hasSymbol = raw.any { it == '¥' || it == '￥' || it == '$' }
        val price = if (hasSymbol) raw else Utils.formatPrice(raw)
        val unit = vip.unitName ?: ""
        if (unit.isEmpty()) return price
        return "$price/$unit"
    }

    // ==================== Google 支付：一次性商品查询 ====================

    /**
     * 查询一次性购买商品的价格，之后继续查询其余商品
     */
    private fun queryAutoRenewPrices(
        autoRenewProductId: String,
        purchasableVips: List<Vip>,
        productIds: List<String>,
        vipDataList: MutableList<VipData>,
    ) {
        // Prices come from oneTimePurchaseOfferDetails, so only type 2 levels, which isLifetimeVip
        // also counts as lifetime, get a price here; a product without such an offer adds nothing.
        PayHelper.purchaseSingleProduct(
            autoRenewProductId,
            requireActivity(),
            object : PayHelper.PayResultListener {
                override fun onProductsQueried(
                    billingResult: BillingResult,
                    productDetailsList: List<ProductDetails>?,
                ) {
                    // Results arriving after the fragment is hidden or being removed are dropped
                    // before the binding is used, and the plans then stay unbound.
                    if (!isVisible || isRemoving) return
                    productDetailsList?.forEach { productDetails ->
                        val vip = purchasableVips.find {
                            it.andProductId?.trim() == productDetails.productId
                        }
                        if (vip != null) {
                            productDetails.oneTimePurchaseOfferDetails?.formattedPrice?.let {
                                vipDataList.add(VipData(vip, it))
                            }
                        }
                    }
                    // With no subscription ids left the list is sorted and bound here; otherwise
                    // queryInAppPrices appends to the same list and binds once.
                    if (productIds.isEmpty()) {
                        bindPlans(sortPlans(vipDataList, purchasableVips))
                    } else {
                        queryInAppPrices(productIds, purchasableVips, vipDataList)
                    }
                }

                // Purchase callbacks do nothing for a price query.
                override fun onPurchasesCompleted(
                    billingResult: BillingResult,
                    purchases: List<Purchase>?,
                    productDetailsList: List<ProductDetails>?,
                ) {
                }

                override fun onPurchasesChanged(
                    billingResult: BillingResult,
                    purchases: List<Purchase>?,
                ) {
                }
            },
        )
    }

    /**
     * 选中某个套餐并刷新各卡片 UI
     */
    private fun selectPlan(
        data: VipData,
        layout: ConstraintLayout,
    ) {
        // Only one card stays selected: each periodic card is compared by identity with the
        // clicked root, and the lifetime card and its title follow the same flag.
        selectedData = data
        setPlanSelected(binding.weekPlanLayout, layout === binding.weekPlanLayout.root)
        setPlanSelected(binding.monthPlanLayout, layout === binding.monthPlanLayout.root)
        setPlanSelected(binding.yearPlanLayout, layout === binding.yearPlanLayout.root)
        val isLifetime = layout === binding.lifetimeLayout
        binding.lifetimeLayout.isSelected = isLifetime
        binding.lifetimeTitleLayout.isSelected = isLifetime
    }

    /**
     * 按 VipData 定位对应容器
     */
    private fun findPlanLayout(data: VipData): ConstraintLayout = when (data) {
        // The when matches by equality against the stored slots; any other value, including
        // lifetimeData, maps to the lifetime card.
        weekData -> binding.weekPlanLayout.root
        monthData -> binding.monthPlanLayout.root
        yearData -> binding.yearPlanLayout.root
        else -> binding.lifetimeLayout
    }

    /**
     * 设置套餐容器选中态
     */
    private fun setPlanSelected(planBinding: IncludeVipRenewPlanBinding, selected: Boolean) {
        planBinding.root.isSelected = selected
        planBinding.originalPriceText.isSelected = selected
    }

    // ==================== 微信小程序：自动续费 ====================

    /**
     * 拉起微信订阅小程序
     */
    private fun startAutoRenew(prepare: AutoRenewPrepare) {
        // The observer is attached before the mini program launches and is removed either in
        // onWxAutoRenewReturn or right away when launchMiniProgram reports failure.
        LiveDataBus.getChannel("WX_AUTO_RENEW_RETURN").observe(viewLifecycleOwner) {
            onWxAutoRenewReturn(it)
        }
        if (!WxApiHelper(requireContext()).launchMiniProgram(prepare)) {
            LiveDataBus.removeChannel("WX_AUTO_RENEW_RETURN")
            showToast(getString(R.string.manage_auto_renew_config_missing))
        }
    }

    /**
     * 微信小程序授权返回
     */
    private fun onWxAutoRenewReturn(data: String) {
        // Removing the channel first makes this handler fire once per launch.
        LiveDataBus.removeChannel("WX_AUTO_RENEW_RETURN")
        Log.d("testtest", "testtest 微信支付完成  profileAndConfig。。。 ")
        // Profile and config are refreshed one second later through refreshUserInfo, whose result
        // reaches onWxPayFinished and closes the screen; the auto-renew status is requested at
        // once.
        binding.root.postDelayed({ refreshUserInfo() }, TICK_INTERVAL_MS)
        meViewModel.fetchAutoRenewStatus()
    }

    // ==================== 支付回跳刷新用户信息 ====================

    /**
     * 触发用户信息接口刷新
     */
    private fun refreshUserInfo() {
        // The result arrives through profileAndConfig and is handled by onWxPayFinished.
        meViewModel.profileAndConfig(Gone())
    }

    // ==================== 倒计时 ====================

    /**
     * 启动终身会员限时倒计时
     */
    private fun startCountdown() {
        // Any previous timer is cancelled first so a rebind never leaves two timers writing the
        // same text.
        countDownTimer?.cancel()
        // Shows the full 24:00:00 at once instead of waiting for the first tick.
        updateCountdownText(ONE_DAY_MS)
        countDownTimer = object : CountDownTimer(ONE_DAY_MS, TICK_INTERVAL_MS) {
            override fun onTick(millisUntilFinished: Long) =
                updateCountdownText(millisUntilFinished)

            // Ends at 00:00:00; nothing restarts the timer until the plans are bound again.
            override fun onFinish() = updateCountdownText(0)
        }.start()
    }

    // ==================== 原生支付 ====================

    /**
     * 根据支付渠道调起微信或 Google 支付
     */
    private fun startPayment(template: PayTemplate, vip: Vip) {
        // WeChat path: the success channel is observed before the payment launches, and
        // onWxPaySuccess removes it after the first value.
        if (Utils.isSupported()) {
            LiveDataBus.getChannel("WX_PAY_SUCESS")
                .observe(viewLifecycleOwner) { onWxPaySuccess(it) }
            WxApiHelper(requireContext()).pay(template)
        } else {
            // Level type 2, the one-time product, is passed to PayHelper as 0; every other level
            // as 1.
            val type = if (vip.type == 2) 0 else 1
            PayHelper.purchaseProduct(
                template.andProductId!!.trim(),
                type,
                template.orderNo!!,
                requireActivity(),
                object : PayHelper.PayResultListener {
                    override fun onProductsQueried(
                        billingResult: BillingResult,
                        productDetailsList: List<ProductDetails>?,
                    ) {
                    }

                    override fun onPurchasesCompleted(
                        billingResult: BillingResult,
                        purchases: List<Purchase>?,
                        productDetailsList: List<ProductDetails>?,
                    ) {
                        // Only an OK result proceeds; clearing destroyAction keeps setResult from
                        // publishing the day-VIP result when this screen closes after a purchase.
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            destroyAction = null
                            // Only the first purchase and first product detail are used; if any
                            // pricing part is missing the callback returns and no receipt is
                            // verified.
                            purchases?.firstOrNull()?.let { purchase ->
                                val productDetails =
                                    productDetailsList?.firstOrNull()
                                // Amounts are converted from micros, e.g. 9,990,000 / 1,000,000 =
                                // 9.99; subscriptions read the first pricing phase of the first
                                // offer, type 2 reads the one-time offer.
                                val monetary = if (vip.type != 2) {
                                    val offerDetails =
                                        productDetails?.subscriptionOfferDetails ?: return
                                    val offer = offerDetails.firstOrNull() ?: return
                                    val pricing = offer.pricingPhases ?: return
                                    val price = pricing.pricingPhaseList?.firstOrNull() ?: return
                                    price.priceAmountMicros / 1_000_000.0
                                } else {
                                    val details = productDetails?.oneTimePurchaseOfferDetails ?: return
                                    details.priceAmountMicros / 1_000_000.0
                                }
                                // The currency code comes from the same offer and phase as the
                                // amount, so both describe one price.
                                val code = if (vip.type != 2) {
                                    productDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases
                                        ?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
                                        ?: return
                                } else {
                                    productDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: return
                                }
                                // The result reaches onProfileAndConfigLoaded through
                                // verifyReceiptResult, which stores profile and config and closes
                                // the screen.
                                meViewModel.verifyReceipt(
                                    template.orderNo,
                                    purchase.purchaseToken,
                                    code,
                                    null,
                                    monetary,
                                )
                            }
                        }
                    }

                    override fun onPurchasesChanged(
                        billingResult: BillingResult,
                        purchases: List<Purchase>?,
                    ) {
                    }
                },
            )
        }
    }

    /**
     * 微信支付成功后刷新用户信息
     */
    private fun onWxPaySuccess(data: String) {
        // Removing the channel first makes this a one-time refresh; its result reaches
        // onWxPayFinished, which closes the screen.
        LiveDataBus.removeChannel("WX_PAY_SUCESS")
        meViewModel.profileAndConfig(Gone())
    }

    // ==================== Google 支付：SKU 查询 ====================

    /**
     * 根据商品 ID 列表向 Google Play 查询价格并更新卡片
     */
    private fun queryInAppPrices(
        productIds: List<String>,
        purchasableVips: List<Vip>,
        vipDataList: MutableList<VipData>,
    ) {
        // Binds whatever the one-time query collected when there are no subscription ids.
        if (productIds.isEmpty()) {
            bindPlans(vipDataList)
            return
        }
        PayHelper.purchaseProducts(
            productIds,
            requireActivity(),
            object : PayHelper.PayResultListener {
                override fun onProductsQueried(
                    billingResult: BillingResult,
                    productDetailsList: List<ProductDetails>?,
                ) {
                    // Same visibility guard as the one-time query.
                    if (!isVisible || isRemoving) return
                    // Every product is compared with every level, so a product id shared by two
                    // levels adds one entry for each; the price is the first phase of the first
                    // subscription offer, and products without it are skipped.
                    productDetailsList?.forEach { productDetails ->
                        purchasableVips.forEach { vip ->
                            if (productDetails.productId == vip.andProductId?.trim()) {
                                productDetails.subscriptionOfferDetails
                                    ?.firstOrNull()
                                    ?.pricingPhases
                                    ?.pricingPhaseList
                                    ?.firstOrNull()
                                    ?.formattedPrice
                                    ?.let {
                                        vipDataList.add(VipData(vip, it))
                                    }
                            }
                        }
                    }
                    // Sorting puts entries back in server level order, whatever order the two
                    // queries added them in.
                    bindPlans(sortPlans(vipDataList, purchasableVips))
                }

                override fun onPurchasesCompleted(
                    billingResult: BillingResult,
                    purchases: List<Purchase>?,
                    productDetailsList: List<ProductDetails>?,
                ) {
                }

                override fun onPurchasesChanged(
                    billingResult: BillingResult,
                    purchases: List<Purchase>?,
                ) {
                }
            },
        )
    }

    /**
     * 更新限时会员标题与剩余时间
     */
    private fun updateCountdownText(remainsTime: Long) {
        // Example: 3,723,000 ms gives 1 hour, 2 minutes and 3 seconds, shown as 01:02:03;
        // Locale.US keeps the digits ASCII whatever the device locale.
        val hours = remainsTime / (1000 * 60 * 60)
        val minutes = remainsTime % (1000 * 60 * 60) / (1000 * 60)
        val seconds = remainsTime % (1000 * 60) / 1000
        val countdownText = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        binding.lifetimeSloganTv.text =
            getString(
                R.string.vip_renew_limited_time,
                countdownText,
            )
    }

    /**
     * 启动倒计时并渲染终身会员卡片
     */
    private fun bindLifetimePrice(lifetime: VipData?) {
        // A null lifetime disables the card and leaves its texts and the countdown as they were.
        binding.lifetimeLayout.isEnabled = lifetime != null
        val info = lifetime ?: return
        val vip = info.vip
        // Every bind restarts the countdown from a full day.
        startCountdown()
        binding.lifetimePriceTv.text = Utils.highlightNumbers(info.price)
        binding.lifetimeOriginalPriceTv.apply {
            val originalPrice = vip.originalPrice
            // Same symbol check as formatPriceWithUnit: a price already carrying ¥, ￥ or $ is
            // shown as is, otherwise it is formatted, and a null price gives an empty argument.
            val hasSymbol = originalPrice?.any { it == '¥' || it == '￥' || it == '$' } ?: false
            if (hasSymbol) {
                text = getString(R.string.vip_renew_original_price, originalPrice)
            } else {
                text = getString(
                    R.string.vip_renew_original_price,
                    originalPrice?.let { Utils.formatPrice(it) } ?: "",
                )
            }
            // Or-ing keeps the existing paint flags while adding the strike-through.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * 将 VIP 数据渲染到单个计划白板视图
     */
    private fun bindPlanItem(data: VipData?, planBinding: IncludeVipRenewPlanBinding) {
        // A null slot disables the card and clears every text, so fewer than three periodic plans
        // leave the trailing cards empty.
        planBinding.root.isEnabled = data != null
        planBinding.sloganText.text = data?.vip?.slogan ?: ""
        planBinding.titleText.text = data?.vip?.unit ?: ""
        planBinding.priceText.text = data?.price?.let { Utils.highlightNumbers(it) }
        planBinding.originalPriceText.text = data?.vip?.let {
            formatPriceWithUnit(it)
        } ?: ""
    }

    /**
     * 生成 FragmentResult，供结果监听方回传
     */
    private fun setResult() {
        val result = Bundle().apply {
            // The value "1" is what registerResultListener checks; cId is copied only when
            // positive.
            putString(REQUEST_KEY, "1")
            arguments?.getInt(ARG_CID, 0)?.let {
                if (it > 0) putInt(ARG_CID, it)
            }
        }
        // Published on the activity's fragment manager, where registerResultListener listens.
        requireActivity().supportFragmentManager.setFragmentResult(REQUEST_KEY, result)
    }

    // ==================== ViewModel 内容渲染 ====================

    /**
     * 将过滤及处理后的 VIP 数据绑定至基础 UI 布局
     */
    private fun bindPlans(vipDataList: List<VipData>) {
        // An empty list binds nothing, leaving the subscribe button hidden as setupViews left it.
        if (vipDataList.isEmpty()) return
        // The periodic cards take the first three non-lifetime entries in list order, e.g. [week,
        // lifetime, month] fills the week and month slots and leaves the year slot null; the
        // lifetime card takes the first lifetime entry.
        val displayPlanDatas = vipDataList.filterNot { isLifetimeVip(it.vip) }
        weekData = displayPlanDatas.getOrNull(0)
        monthData = displayPlanDatas.getOrNull(1)
        yearData = displayPlanDatas.getOrNull(2)
        lifetimeData = vipDataList.firstOrNull { isLifetimeVip(it.vip) }
        bindPlanItem(weekData, binding.weekPlanLayout)
        bindPlanItem(monthData, binding.monthPlanLayout)
        bindPlanItem(yearData, binding.yearPlanLayout)
        bindLifetimePrice(lifetimeData)
        // The first filled slot is selected by default, checking week, month, year, then lifetime.
        val defaultSelected = weekData ?: monthData ?: yearData ?: lifetimeData
        if (defaultSelected != null) {
            selectPlan(defaultSelected, findPlanLayout(defaultSelected))
        }
        // With a non-empty list some slot is always filled and selected, so the button becomes
        // visible.
        binding.subscribeButton.visibility =
            if (selectedData == null) View.GONE else View.VISIBLE
    }

    // ==================== 套餐列表数据处理 ====================

    /**
     * 按 vips 中 levelId 的先后顺序排序套餐列表
     */
    private fun sortPlans(vipDataList: List<VipData>, vips: List<Vip>): List<VipData> =
        vipDataList.sortedWith(LevelComparator(vips))

    // ==================== 用户交互事件 ====================

    /**
     * 周卡套餐点击
     */
    private fun onWeekPlanClicked() {
        // Clicks on a card whose slot is null do nothing.
        weekData?.let { selectPlan(it, binding.weekPlanLayout.root) }
    }

    /**
     * 月卡套餐点击
     */
    private fun onMonthPlanClicked() {
        monthData?.let { selectPlan(it, binding.monthPlanLayout.root) }
    }

    /**
     * 年卡套餐点击
     */
    private fun onYearPlanClicked() {
        yearData?.let { selectPlan(it, binding.yearPlanLayout.root) }
    }

    /**
     * 终身套餐点击
     */
    private fun onLifetimePlanClicked() {
        lifetimeData?.let { selectPlan(it, binding.lifetimeLayout) }
    }

    /**
     * 关闭按钮点击：返回上一页
     */
    private fun onCloseClicked() = navigateBack()

    /**
     * 立即订阅点击：校验后创建订单
     */
    private fun onSubscribeClicked() {
        // The agreement box must be ticked before any order is made.
        if (!binding.checkBox.isChecked) {
            showToast(getString(R.string.please_read_and_agree))
            return
        }
        // Nothing happens without a selection or a levelId.
        val vipData = selectedData ?: return
        val levelId = vipData.vip.levelId ?: return
        // Missing arguments or no stored cId give 0.
        val cId = arguments?.getInt(ARG_CID) ?: 0
        // Auto-renew is used only on the WeChat path, for non-lifetime plans whose canAutoRenew is
        // true; its result goes to onAutoRenewPrepared, every other order to createVip and
        // onVipCreated.
        if (Utils.isSupported() && !isLifetimeVip(vipData.vip) &&
            vipData.vip.canAutoRenew == true
        ) {
            meViewModel.prepareAutoRenew(cId, levelId.toInt(), vipData.vip)
            return
        }
        meViewModel.createVip(cId, levelId.toInt(), vipData.vip)
    }

    // ==================== UI 初始化与绑定 ====================

    /**
     * 绑定 View 的点击监听与基础静态文案
     */
    private fun setupViews() {
        // Armed here, cleared only after a successful Play purchase, and invoked from onDestroy.
        destroyAction = ::setResult

        binding.weekPlanLayout.root.setOnClickListener { onWeekPlanClicked() }
        binding.monthPlanLayout.root.setOnClickListener { onMonthPlanClicked() }
        binding.yearPlanLayout.root.setOnClickListener { onYearPlanClicked() }
        binding.lifetimeLayout.setOnClickListener { onLifetimePlanClicked() }

        binding.close2.setOnClickListener { onCloseClicked() }

        // The brand image follows the same Utils.isSupported switch that chooses between WeChat
        // and Google Play payment.
        binding.payBrandImage.setImageResource(
            if (Utils.isSupported())
                R.drawable.vip_renew_wechat_pay
            else
                R.drawable.vip_renew_google_pay,
        )

        // Hidden until bindPlans has a selection to subscribe to.
        binding.subscribeButton.visibility = View.GONE
        binding.subscribeButton.text = getString(R.string.subscribe_now)
        binding.subscribeButton.setOnClickListener { onSubscribeClicked() }
    }
}
