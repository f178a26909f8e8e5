/*
 * Shows the subscription screen: it loads membership tiers and sample orders through MeViewModel,
 * prices the tiers either from the server's own nowPrice (when Utils.isSupported()) or from Google
 * Play product details, and lets the user pick a card and subscribe. Subscribing first asks the
 * view model to create an order, and the returned PayTemplate then drives either a WxApiHelper
 * payment or a Google Play purchase whose token goes back to the server for verification. Both
 * success paths store the refreshed profile and config in AppStore and pop the back stack. Unless
 * a Google Play purchase completed with OK, destroying the fragment posts a result that register()
 * turns into a day-VIP dialog for the caller.
 */
package com.melvorio.overseas.ui.me

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.FragmentCreatVipBinding
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.showFragment
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.PayTemplate
import com.melvorio.overseas.network.model.Vip
import com.melvorio.overseas.ui.base.BaseActivity
import com.melvorio.overseas.ui.dialog.VipDayDialogFragment
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.LiveDataBus
import com.melvorio.overseas.utils.PayHelper
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver
import com.melvorio.overseas.wxapi.WxApiHelper

/**
 * Generic over the view binding type, which bindingInflater near the bottom supplies.
 */
class VipFragment : Hilt_VipFragment<FragmentCreatVipBinding>() {
    /**
     * The factory builds MeViewModel with a new Gone() each time, and the view model is scoped to
     * this fragment instance.
     */
    private val viewModel: MeViewModel by viewModels {
        MyViewModelFactory { MeViewModel(Gone()) }
    }

    companion object {
        /**
         * Serves both as the fragment-result key and as the bundle key whose value "1" marks a
         * result the listener acts on.
         */
        const val REQUEST_CODE = "VIP_REQUEST_CODE"
        /**
         * Bundle key for the course id, read from this fragment's arguments, copied into the
         * result and passed on to the day-VIP page.
         */
        const val COURSE_ID = "cId"

        /**
         * 监听VIP页面返回的结果，并弹出按天VIP的选择弹窗
         */
        fun register(fragment: Fragment) {
            // Registered on the activity's FragmentManager with the caller as lifecycle owner, so
            // it receives what setResult() posts from onDestroy and is removed when the caller is
            // destroyed.
            fragment.requireActivity().supportFragmentManager.setFragmentResultListener(
                REQUEST_CODE, fragment
            ) { requestKey, result ->
                if (requestKey == REQUEST_CODE && result.getString(REQUEST_CODE) == "1") {
                    // Defaults to 0 when setResult() left the key out because the course id was
                    // not positive.
                    val courseId = result.getInt(COURSE_ID, 0)

                    // The dialog is shown on the activity's FragmentManager.
                    Utils.showVipDayDialog(
                        fragment.requireActivity().supportFragmentManager,
                        object : VipDayDialogFragment.ButtonClickListener {
                            override fun onButtonClick(dialog: VipDayDialogFragment) {
                                dialog.dismiss()
                                // Reopens this page with isDayVip, which loadVipItems turns into
                                // the day-VIP list, carrying the course id along.
                                val vipFragment = VipFragment().apply {
                                    arguments = Bundle().apply {
                                        putBoolean("isDayVip", true)
                                        putInt(COURSE_ID, courseId)
                                    }
                                }
                                vipFragment.showFragment(fragment.requireActivity(), fragment, "VipFragment")
                            }
                        }
                    )
                }
            }
        }

    }


    /**
     * 页面销毁时执行的回调，支付成功后置空
     */
    private var onDestroyCallback: (() -> Unit)? = null


    /**
     * 初始化标题栏、会员卡片列表、示例订单列表和订阅按钮
     */
    private fun initView() {

        // Set on every visit, so leaving the page without a successful Google Play purchase still
        // posts the result; startPay clears it once billing reports OK.
        onDestroyCallback = {
            setResult()
        }
        binding.apply {
            initTitleBar(titleBar, true)
            titleBar.titleText.text = getString(R.string.subscribe)
            titleBar.root.setBackgroundResource(R.color.green_e8fff2)
            titleBar.titleRightTv.apply {
                visibility = View.VISIBLE
                text = getString(R.string.restore_purchases)
                setOnClickListener {
                    restorePurchases()
                }
            }
        }
        // Overrides the VISIBLE set just above, so the restore button appears only when
        // Utils.isSupported() is false, the Google Play path.
        binding.titleBar.titleRightTv.visibility =
            if (Utils.isSupported()) View.GONE else View.VISIBLE
        // Without a stored profile, the avatar and name views keep their layout defaults.
        AppStore.profile?.let {
            // The app logo is both the placeholder and the error image, and CircleCrop makes the
            // avatar round.
            Glide.with(requireContext()).load(it.avatar)
                .apply(
                    RequestOptions()
                        .error(R.drawable.app_logo)
                        .placeholder(R.drawable.app_logo)
                        .dontAnimate()
                )
                .apply(RequestOptions.bitmapTransform(CircleCrop())).into(binding.avatarImage)
            binding.nameTv.text = it.username
        }

        // Setup card recycler
        binding.cardRecycleview.apply {
            // Horizontal list of tier cards; the subscribe button later reads selectedVip from
            // this adapter.
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(CardSpacingDecoration(this))

            // Initialize adapter and set card selection callback
            adapter = VipCardAdapter { position, item ->
                (adapter as? VipCardAdapter)?.updateSelection(position)
                // A click moves the adapter's selection to that position and replaces the
                // description text with the item's.
                showCardDescription(item)
            }
        }

        binding.sampleOrderRecycleview.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val lp=layoutParams
            // LayoutParams heights are in pixels, so this fixes the list at 200 px whatever the
            // screen density.
            lp.height=200
            layoutParams = lp
            adapter = SamPleOrderAdapter()
        }

        // Setup bottom button
        binding.subscribeButton.apply {
            // Hidden until showVipCards receives at least one priced card, so nothing can be
            // bought before prices are known.
            visibility = View.GONE
            setOnClickListener {
                // Missing selection, missing vip or missing levelId each end the click without
                // doing anything.
                val vipData = (binding.cardRecycleview.adapter as? VipCardAdapter)?.getSelectedVip()
                val vip = vipData?.vip ?: return@setOnClickListener
                val id = vip.levelId ?: return@setOnClickListener
                // Course id is 0 when the fragment has no arguments or no cId entry.
                val cId = arguments?.getInt(COURSE_ID, 0) ?: 0
                // The Vip is passed along so that vipCreateResult hands it back with the order,
                // letting startPay read its type.
                viewModel.createVip(cId, id.toInt(), vip)

            }
        }
    }

    /**
     * Takes Any? because the adapter callback passes an untyped item; a non-Vip value leaves the
     * description unchanged.
     */
    private fun showCardDescription(item: Any?) {
        (item as? Vip)?.let {
            binding.cardDescibe.text = it.describe
        }
    }

    /**
     * 观察ViewModel中的数据
     */
    private fun observeViewModel() {
        // true shows the loading indicator, while false or null hides it.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == true)
                showLoading()
            else
                hideLoading()
        }
        // The pair holds the VIP list response first and the sample-order response second; a part
        // whose data is null is skipped on its own.
        viewModel.getVipAndSampleOrderResult().observe(viewLifecycleOwner) {
            it.first.data?.let { vipItem ->
                val productIds = mutableListOf<String>()
                val subsProductIds = mutableListOf<String>()
                var vipList= mutableListOf<VipData>()
                // On this path prices come straight from the server's nowPrice through
                // Utils.formatPrice, with no billing query.
                if (Utils.isSupported()) {
                    vipItem.list?.forEach {
                        vipList.add( VipData(it, Utils.formatPrice(it.nowPrice.toString())) )
                    }
                    showVipCards(vipList)
                }else{
                    // On the Google Play path ids are trimmed and split: type 2 marks a
                    // subscription product, and any other type, including null, goes to the in-app
                    // list; items without andProductId are left out.
                    vipItem.list?.forEach {

                        it.andProductId?.trim()?.let { productId ->

                            if (it.type != null && it.type == 2) {
                                subsProductIds.add(productId)
                            } else {
                                productIds.add(productId)
                            }
                        }
                    }

                    // Only the first subscription id is passed to purchaseSingleProduct, and its
                    // onProductsQueried callback then starts the in-app query, so the two billing
                    // calls run one after the other.
                    if (subsProductIds.isNotEmpty()) {
                        subsProductIds.firstOrNull()?.let {
                            PayHelper.purchaseSingleProduct(
                                it,
                                requireActivity(),
                                object : PayHelper.PayResultListener {

                                    override fun onProductsQueried(
                                        billingResult: BillingResult,
                                        productDetailsResult: List<ProductDetails>?
                                    ) {
                                        buildVipDataFromBilling(
                                            productIds,
                                            vipItem.list,
                                            vipList
                                        )
                                    }

                                    override fun onPurchasesCompleted(
                                        billingResult: BillingResult,
                                        purchaseList: List<Purchase>?,
                                        productDetailsResult: List<ProductDetails>?
                                    ) {

                                    }

                                    override fun onPurchasesChanged(
                                        billingResult: BillingResult,
                                        purchaseList: List<Purchase>?
                                    ) {
                                    }
                                }
                            )
                        }
                    } else {
                        // With no subscription ids, the in-app ids are queried directly.
                        buildVipDataFromBilling(productIds, vipItem.list, vipList)
                    }
                }

                // 更新底部提示信息
                vipItem.info?.content?.let { content->
                    Utils.renderHtml(content,requireContext(),binding.payInfoTv)
                    // LinkMovementMethod makes the links in the HTML notice clickable.
                    binding.payInfoTv.movementMethod=LinkMovementMethod.getInstance()
                }
            }

            // Sample orders are handed to the adapter, and the list then starts scrolling by
            // itself.
            it.second.data?.let {
                (binding.sampleOrderRecycleview.adapter as? SamPleOrderAdapter)?.addOrders(it)
                binding.sampleOrderRecycleview.startAutoScroll()
            }
        }
        // Only a response with non-null data starts a payment; the Vip travels in the pair so
        // startPay knows which product type it is.
        viewModel.getVipCreateResult().observe(viewLifecycleOwner, EventObserver {
            val response = it.first
            val vip = it.second
            response.data?.let { payTemplate ->
                startPay(payTemplate, vip)
            }
        })
        // Reached after the WeChat path refetches: the fresh profile and config replace those in
        // AppStore, then the back stack is popped to leave this page.
        viewModel.profileAndConfig.observe(viewLifecycleOwner) {
            AppStore.profile = it.first?.data
            AppStore.config = it.second?.data
            (activity as BaseActivity<*>).supportFragmentManager.popBackStack()
        }
        // Same store-and-leave steps after receipt verification, but this pair holds the profile
        // first and the config second.
        viewModel.getVerifyReceiptResult().observe(viewLifecycleOwner, EventObserver {
            val profile = it.first
            val config=it.second
            AppStore.config = config.data
            AppStore.profile=profile.data
            (activity as BaseActivity<*>).supportFragmentManager.popBackStack()
        })
    }

    /**
     * Builds the bundle that register() reads: the "1" flag is always set, and the course id only
     * when positive, so cId 0 or missing arguments leave it out and the listener falls back to 0.
     */
    private fun setResult() {
        val result = Bundle()
        result.putString(VipFragment.REQUEST_CODE, "1")
        arguments?.getInt(VipFragment.COURSE_ID, 0)?.takeIf { it > 0 }?.let {
            result.putInt(VipFragment.COURSE_ID, it)
        }
        // Posted on the activity's FragmentManager, the same one register() listens on.
        requireActivity().supportFragmentManager.setFragmentResult(
            VipFragment.REQUEST_CODE,
            result
        )
    }

    /**
     * 查询商品详情，按商品ID匹配价格后生成VipData并刷新界面
     */
    private fun buildVipDataFromBilling(
        productIds: List<String>,
        vipList: List<Vip>?,
        vipDataList: MutableList<VipData>,
    ) {
        // An empty id list skips the query, so no cards are built and the subscribe button stays
        // hidden.
        if (productIds.isNotEmpty()) {

            PayHelper.purchaseProducts(productIds, requireActivity(), object :
                PayHelper.PayResultListener {
                override fun onPurchasesChanged(
                    billingResult: BillingResult,
                    purchaseList: List<Purchase>?
                ) {
                }

                override fun onPurchasesCompleted(
                    billingResult: BillingResult,
                    purchaseList: List<Purchase>?,
                    productDetailsResult: List<ProductDetails>?
                ) {
                }

                override fun onProductsQueried(
                    billingResult: BillingResult,
                    productDetailsResult: List<ProductDetails>?
                ) {
                    // The billing callback can arrive after the user has left; the isVisible and
                    // !isRemoving check keeps it from touching the binding of a fragment that is
                    // going away.
                    if (isVisible && !isRemoving) {
                        // Every returned product is compared with every Vip's trimmed
                        // andProductId, and a Vip whose id matches no result gets no card.
                        productDetailsResult?.forEach { productDetail ->
                            vipList?.forEach { vip ->
                                Log.d("testtest","productDetail.productId = ${productDetail.productId}")
                                if (productDetail.productId == vip.andProductId?.trim()?.toString()) {

                                    // Only the first phase of the first subscription offer is
                                    // read, so a product whose details carry no subscription offer
                                    // adds no card.
                                    productDetail.subscriptionOfferDetails?.firstOrNull()?.let { pricingPhase ->
                                        pricingPhase.pricingPhases?.let { pricingPhases ->
                                            pricingPhases.pricingPhaseList?.firstOrNull()?.let { phases ->
                                                val priceString = phases.formattedPrice
                                                // formattedPrice comes already localized from Google
                                                // Play and is shown as is on the card.
                                                if (priceString != null) {
                                                    // 匹配到价格后加入vipDataList
                                                    vipDataList.add(
                                                        VipData(
                                                            vip,
                                                            priceString
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }

                                }


                            }
                        }
                        // Runs even when nothing matched; showVipCards then leaves the cards and
                        // the button as they were.
                        showVipCards(vipDataList)
                    }
                }
            })
        }
    }

    private fun restorePurchases() {
        // PayHelper looks up the user's existing purchases, and the results arrive through
        // onPurchasesChanged.
        PayHelper.restorePurchases(requireActivity(), object: PayHelper.PayResultListener{
            override fun onPurchasesChanged(
                billingResult: BillingResult,
                purchaseList: List<Purchase>?
            ) {

                Log.e("testtest","restorePurchases queryPurchaseResult  = ${billingResult.responseCode}, purchaseList = ${purchaseList?.size}")
                // Only an OK response forwards purchases, and each purchase token is sent to the
                // server separately through restoreReceipt.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // 将订单发送给后端校验
                    Log.e("testtest"," restoreAndReceipt purchaseList = ${purchaseList?.size}")
                    purchaseList?.forEach { purchase ->
                        Log.e("testtest"," restoreAndReceipt viewModel = $viewModel")
                        viewModel.restoreReceipt(purchase.purchaseToken)
                    }
                }
            }

            override fun onPurchasesCompleted(
                billingResult: BillingResult,
                purchaseList: List<Purchase>?,
                productDetailsResult: List<ProductDetails>?
            ) {

                Log.e("testtest","restorePurchases result  billingResult.responseCode = ${billingResult.responseCode}, purchaseList = ${purchaseList?.size}")
            }

            override fun onProductsQueried(
                billingResult: BillingResult,
                productDetailsResult: List<ProductDetails>?
            ) {
            }
        })
    }

    /**
     * 展示会员卡片，并默认选中第一张
     */
    private fun showVipCards(items: List<VipData>) {
        (binding.cardRecycleview.adapter as? VipCardAdapter)?.apply {
            // An empty list changes nothing: the button stays hidden and the adapter is left
            // alone.
            if (items.isNotEmpty()) {
                binding.subscribeButton.visibility = View.VISIBLE
                addVips(items)
                // After addVips, index 0 is selected and described, so the subscribe button always
                // has a default choice.
                updateSelection(0)
                showCardDescription(items[0].vip)
            }
        }
    }

    /**
     * 发起支付：Utils.isSupported()时走微信支付，否则走Google Play并在购买成功后上报校验
     */
    private fun startPay(payTemplate: PayTemplate, vip: Vip) {
        // The WX_PAY_SUCESS channel is observed before payment starts, so the success event is not
        // missed; on first delivery the channel is removed and profile and config are refetched,
        // which ends in the profileAndConfig observer.
        if (Utils.isSupported()) {
            LiveDataBus.getChannel("WX_PAY_SUCESS").observe(viewLifecycleOwner) {
                LiveDataBus.removeChannel("WX_PAY_SUCESS")
                viewModel.profileAndConfig(Gone())
            }
            WxApiHelper(requireContext()).pay(payTemplate)
        } else {
            // Vip type 2 maps to payType 0, and every other type, null included, maps to 1,
            // matching the subscription and in-app split used for the price queries.
            val payType = if (vip.type != null && vip.type == 2) 0 else 1
            Log.d("testtest","testtest  PayResultListener startPay Vip  订阅   payResult 。。。。。 payType = $payType,,  payTemplate.andProductId = ${payTemplate.andProductId}")
            // Both andProductId and orderNo must be non-null here or !! throws; the server's order
            // number goes to billing together with the trimmed product id.
            PayHelper.purchaseProduct(payTemplate.andProductId!!.trim().toString(), payType,payTemplate.orderNo!!, requireActivity(), object :
                PayHelper.PayResultListener {
                override fun onPurchasesChanged(
                    billingResult: BillingResult,
                    purchaseList: List<Purchase>?
                ) {}

                override fun onPurchasesCompleted(
                    billingResult: BillingResult,
                    purchaseList: List<Purchase>?,
                    productDetailsResult: List<ProductDetails>?
                ) {
                    Log.d("testtest","testtest  PayResultListener Vip  订阅   payResult 111111")
                    // 购买成功

                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Clearing the callback stops onDestroy from posting the day-VIP result
                        // once the purchase has succeeded.
                        onDestroyCallback = null
                        // Only the first purchase is verified, and only when the product details
                        // carry a subscription pricing phase, because the currency and amount are
                        // read from it.
                        purchaseList?.firstOrNull()?.let { purchase ->
                            // 后台校验订单
                            productDetailsResult?.firstOrNull()?.subscriptionOfferDetails
                                ?.firstOrNull()?.pricingPhases?.let {
                                    it.pricingPhaseList?.firstOrNull()?.let {pricingPhase->
                                        val priceCurrencyCode = pricingPhase.priceCurrencyCode
                                        // Micros are divided by 1,000,000 to give the major unit:
                                        // 4,990,000 micros becomes 4.99.
                                        val priceAmountMicros = pricingPhase.priceAmountMicros.toDouble() / 1_000_000
                                        Log.d("testtest","testtest priceCurrencyCode priceCurrencyCode = $priceCurrencyCode, pricem = $priceAmountMicros")
                                        // 上报支付结果，用于验证订阅是否成功
                                        viewModel.verifyReceipt(
                                            payTemplate.orderNo,
                                            purchase.purchaseToken,
                                            priceCurrencyCode,
                                            null,
                                            priceAmountMicros,
                                            )
                                    }

                                }
                        }
                    }
                }

                override fun onProductsQueried(
                    billingResult: BillingResult,
                    productDetailsResult: List<ProductDetails>?
                ) {
                }
            })
        }
    }

    /**
     * The factory the base class uses to inflate FragmentCreatVipBinding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCreatVipBinding
        get() = FragmentCreatVipBinding::inflate

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy(); if the callback is still set, it posts the VIP result for
        // register() listeners.
        onDestroyCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initView must create the adapters before the observers cast and fill
        // them, and the observers are attached before loading starts.
        initView()
        observeViewModel()
        loadVipItems()

    }

    /**
     * 按是否为按天VIP加载会员列表和示例订单
     */
    private fun loadVipItems() {
        // The isDayVip argument selects 1 for a day VIP and 0 otherwise, so missing arguments load
        // the regular list.
        viewModel.fetchVipAndSampleOrders(if (arguments?.getBoolean("isDayVip", false)==true) 1 else 0)
    }
}
