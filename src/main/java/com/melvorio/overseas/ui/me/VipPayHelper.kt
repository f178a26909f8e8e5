/*
 * Starts a VIP purchase from a fragment by one of two routes chosen by Utils.isSupported: WeChat
 * pay through WxApiHelper, or Google Play billing through PayHelper. The WeChat route subscribes
 * to the "WX_PAY_SUCESS" LiveDataBus channel before launching payment. A posted order number
 * triggers onPaySuccess, which drops the channel and reloads the VIP level. The Google route
 * chooses between a subscription and a one-time product, and on an OK billing result passes the
 * order number and purchase values to viewModel.verifyReceipt.
 */
package com.melvorio.overseas.ui.me

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.PayTemplate
import com.melvorio.overseas.network.model.Vip
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.utils.LiveDataBus
import com.melvorio.overseas.utils.PayHelper
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wxapi.WxApiHelper

/**
 * 开始支付
 */
fun BaseFragment<*>.startPay(
    payTemplate: PayTemplate,
    vip: Vip,
    viewModel: MeViewModel
) {
    if (Utils.isSupported()) {
        // 微信支付
        wxPay(this, payTemplate, viewModel)
    } else {
        // Google Play支付
        googlePurchase(this, payTemplate, vip, viewModel)
    }
}

// 微信支付
private fun wxPay(
    fragment: BaseFragment<*>,
    payTemplate: PayTemplate,
    viewModel: MeViewModel
) {
    // Bound to viewLifecycleOwner, so delivery stops once the fragment's view is destroyed; it is
    // registered before pay is called.
    LiveDataBus.getChannel<String>("WX_PAY_SUCESS").observe(fragment.viewLifecycleOwner) { orderNum ->
        onPaySuccess(viewModel, orderNum)
    }
    val wxApiHelper = WxApiHelper(fragment.requireContext())
    wxApiHelper.pay(payTemplate)
}

// 支付成功
private fun onPaySuccess(viewModel: MeViewModel, message: String) {
    // The channel is removed once a success arrives, and the VIP level is then reloaded through
    // the view model.
    LiveDataBus.removeChannel("WX_PAY_SUCESS")
    viewModel.profileAndConfig(Gone())
}

// 处理Google Play支付
private fun googlePurchase(
    fragment: BaseFragment<*>,
    payTemplate: PayTemplate,
    vip: Vip,
    viewModel: MeViewModel
) {
    // Both andProductId and orderNo are non-null asserted, so a template lacking either throws
    // before billing starts.
    val productId = payTemplate.andProductId!!.trim()
    // type不为2且非终身会员时为订阅商品
    val isSubsItem = vip.type != 2 && vip.isLifetime != true
    PayHelper.purchaseProduct(productId, if (isSubsItem) 1 else 0, payTemplate.orderNo!!, fragment.requireActivity(), object : PayHelper.PayResultListener {
        override fun onProductsQueried(billingResult: BillingResult, productDetailsList: List<ProductDetails>?) {
        }

        override fun onPurchasesChanged(billingResult: BillingResult, purchases: List<Purchase>?) {
        }

        override fun onPurchasesCompleted(
            billingResult: BillingResult,
            purchases: List<Purchase>?,
            productDetailsList: List<ProductDetails>?
        ) {
            // Any response code other than OK ends here without verification.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
            val priceAndCurrency = productDetailsList?.firstOrNull()?.oneTimePurchaseOfferDetails
            // Only the first product detail and the first purchase are used, and missing ones pass
            // null. The micros amount is divided by 1000000, so 4990000 becomes 4.99.
            viewModel.verifyReceipt(
                    payTemplate.orderNo,
                    purchases?.firstOrNull()?.purchaseToken,
                    priceAndCurrency?.priceCurrencyCode,
                    null,
                    priceAndCurrency?.priceAmountMicros?.toDouble()?.div(1000000)
            )
        }
    })
}
