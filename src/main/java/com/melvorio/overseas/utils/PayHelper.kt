/*
 * Thin entry points over BillingManager: each gets an instance from getOrCreate with the activity,
 * an Int type and the caller's listener, then either starts a connection with product IDs and a
 * mode number or restores purchases. The Int values are passed through unchanged and are
 * interpreted only by BillingManager. Outcomes reach the caller through the three
 * PayResultListener callbacks.
 */
package com.melvorio.overseas.utils

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.melvorio.overseas.pay.BillingManager

object PayHelper {

    /**
     * 按指定类型购买单个商品，带订单号
     */
    fun purchaseProduct(
        productId: String,
        type: Int,
        orderNo: String,
        activity: FragmentActivity,
        payResultListener: PayResultListener
    ) {
        // Unlike the other purchase methods, this one uses the caller's type, passes mode 1 and
        // forwards the order number.
        BillingManager.getOrCreate(activity, type, payResultListener)
            .startConnection(listOf(productId), 1, orderNo)
    }

    /**
     * 购买单个商品
     */
    fun purchaseSingleProduct(
        productId: String,
        activity: FragmentActivity,
        payResultListener: PayResultListener
    ) {
        // A single-product purchase uses type 0, while multi-product purchases and restores use
        // type 1.
        BillingManager.getOrCreate(activity, 0, payResultListener)
            .startConnection(listOf(productId), 2)
    }


    /**
     * 购买多个商品
     */
    fun purchaseProducts(
        productIds: List<String>,
        activity: FragmentActivity,
        payResultListener: PayResultListener
    ) {
        BillingManager.getOrCreate(activity, 1, payResultListener)
            .startConnection(productIds, 2)
    }

    /**
     * 恢复购买
     */
    fun restorePurchases(activity: FragmentActivity, payResultListener: PayResultListener) {
        BillingManager.getOrCreate(activity, 1, payResultListener)
            .restorePurchases()
    }

    /**
     * Implemented by callers to receive product queries, purchase updates and completion; every
     * list argument may be null.
     */
    interface PayResultListener {

        fun onProductsQueried(billingResult: BillingResult, productDetailsList: List<ProductDetails>?)

        fun onPurchasesChanged(billingResult: BillingResult, purchases: List<Purchase>?)

        fun onPurchasesCompleted(
            billingResult: BillingResult, purchases: List<Purchase>?,
            productDetailsList: List<ProductDetails>?
        )
    }
}
