/*
 * Wraps a Play BillingClient in one shared instance that can list products, buy them, or reload
 * current subscription purchases. A caller gets the instance through getOrCreate, which rebinds
 * the activity, product type and listener, then calls startConnection or restorePurchases. When
 * setup reports a response code of 0, work moves into a GlobalScope coroutine. There,
 * queryProductDetails either hands the details back on the UI thread or stores them and opens a
 * purchase flow for each product. Purchase outcomes arrive in purchasesUpdatedListener, which
 * forwards them with the stored details and then clears those details.
 */
package com.melvorio.overseas.pay

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.melvorio.overseas.utils.PayHelper
import com.melvorio.overseas.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingManager private constructor() {
    companion object {
        @Volatile
        private var instance: BillingManager? = null
        private const val TAG = "BillingManager"
        // 定义常量
        const val ACTION_PURCHASE = 1
        const val ACTION_QUERY = 2

        fun getOrCreate(activity: FragmentActivity,
                        type: Int,
                        payResultListener: PayHelper.PayResultListener): BillingManager {
            // The unlocked read is a fast path. The second read inside the lock stops a thread
            // that waited on the lock from building a second instance.
            val manager = instance ?: synchronized(this) {
                instance ?: BillingManager().also { instance = it }
            }
            // These three fields are overwritten on every call, so the latest caller's activity,
            // type and listener receive every later callback, including callbacks from a flow an
            // earlier caller started.
            manager.activity = activity
            manager.productType = type
            manager.payResultListener = payResultListener
            return manager
        }
    }

    lateinit var activity: FragmentActivity
    var productType: Int = 0 // 単発 or サブスク
    var payResultListener: PayHelper.PayResultListener? = null
    /**
     * Set only on the purchase path and cleared when a purchase update arrives or a new connection
     * starts, so the listener gets the details of the product being bought, or null.
     */
    var productDetailsList: List<ProductDetails>? = null

    private val purchasesUpdatedListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            Log.e(TAG, "testtest PayResultListener   payResultListener = ${payResultListener}, " +
                    "purchase billingResult =${billingResult}, purchases = ${purchases} ")
            payResultListener?.onPurchasesCompleted(billingResult, purchases, productDetailsList)
            // Cleared after forwarding, so these details are not reported again with a later,
            // unrelated update.
            productDetailsList = null


            when (billingResult.responseCode) {
                0 -> {
                    purchases?.forEach { purchase ->

                    }
                }
                1 -> {
                    Log.d(TAG, "User canceled purchase")
                }
                else -> {
                    Log.e(TAG, "Purchase error: ${billingResult.debugMessage}")
                }
            }
        }

    /**
     * Built once, on first access, from the application context of whichever activity was bound
     * then. Later getInstance calls change activity but never rebuild the client.
     */
    private val billingClient: BillingClient by lazy {
        Log.e(TAG, "testtest PayResultListener BillingManager = ${this}  purchasesUpdatedListener = ${purchasesUpdatedListener}")
        BillingClient.newBuilder(activity.applicationContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build())
            .enableAutoServiceReconnection()
            .build()
    }

    private fun onProductDetailsResult(result: ProductDetailsResult) {
        // Forwards the result's billingResult and productDetailsList unchanged. queryProductDetails calls this only
        // from the activity's UI thread.
        payResultListener?.onProductsQueried(result.billingResult, result.productDetailsList) // 回调商品列表
    }

    private fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        // Posting to the UI thread means onPurchasesChanged always runs on the activity's main
        // thread.
        activity.runOnUiThread {
            payResultListener?.onPurchasesChanged(result, purchases) // 回调商品列表
        }
    }


    private fun launchPurchaseFlow(productDetails: ProductDetails, orderNo: String) {
        val buider = BillingFlowParams.ProductDetailsParams.newBuilder()
        buider.setProductDetails(productDetails)
        Log.e(TAG, "testtest launchPurchaseFlow patYpe = ${productType} ")
        // Only productType 1 gets an offer token, taken from the first subscription offer. If there is
        // none, the builder continues without a token.
        if (productType == 1) {
            val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
            Log.e(TAG, "testtest launchPurchaseFlow defaultOfferToken = ${offerToken} ")
            offerToken?.let {
                buider.setOfferToken(it)
            }
        }

        val productDetailsParamsList =
            listOf(
                buider.build()
            )
        // The value from getOrCreateOaid is the obfuscated account id and orderNo the profile id. A null from
        // getOrCreateOaid throws at !!.
        val billingFlowParams = BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(Utils.instance.getOrCreateOaid(null)!!)
            .setObfuscatedProfileId(orderNo)
            .build()
        Log.e(TAG, "testtest launchPurchaseFlow billingClient = ${billingClient} ")
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    // 查询现有订阅
    private fun queryPurchasesAsync() {
        Log.e(TAG, "testtest queryPurchasesAsync  ")
        // Only "subs" purchases are loaded here; "inapp" purchases are never queried.
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType("subs")
            .build()
        // 绑定回调
        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            onQueryPurchasesResponse(billingResult, purchases)
        }
    }

    fun startConnection(productId: List<String>, action: Int, orderNo: String? = null) {
        // Resetting here drops details left from an earlier purchase attempt before the new
        // connection starts.
        productDetailsList = null
        Log.e(TAG,
              "testtest startConnection..billingClient = ${billingClient}, payResultListener = ${payResultListener}")
        // 连接初始化
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.e(TAG, "testtest onBillingSetupFinished billingResult = ${billingResult} ")
                // Any other response code ends the request silently, so the listener is never called
                // and the caller hears nothing back.
                if (billingResult.responseCode == 0) {
                    // 查询商品详情
                    GlobalScope.launch {
                        queryProductDetails(productId, action, orderNo)
                    }
                }
            }

            // This override only logs. Nothing here reconnects, so a later request must call
            // startConnection or restorePurchases again.
            override fun onBillingServiceDisconnected() {
                Log.e(TAG, "testtest onBillingServiceDisconnected  ")
            }
        })
    }

    suspend fun queryProductDetails(productIds: List<String>, action: Int, orderNo: String? = null) {
        // 0 becomes "inapp" and every other value becomes "subs". For example, productType 2
        // queries subscriptions, yet launchPurchaseFlow adds no offer token for it.
        val productType =
            if (this.productType == 0) "inapp" else "subs"
        Log.e(TAG, "testtest queryProductDetails  productType = ${productType}, action = ${action} ")
        val productList = mutableListOf<QueryProductDetailsParams.Product>()

        // Every Product entry gets the same type, so one call cannot mix one-time and subscription
        // products.
        for (productId in productIds) {
            val b = QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
            productList.add(b)
        }

        // 将构建的Product对象列表设置到Params中
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(productList)

        Log.e(TAG, "testtest .... queryProductDetails productId = ${productList} ")

        // Runs the query inside withContext on Dispatchers.IO, suspending
        // this coroutine until the result returns.
        val productDetailsResult: ProductDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }
        Log.e(TAG,
              "testtest queryProductDetails productDetailsResult = ${productDetailsResult} " +
                      ",productDetailsList =  ${productDetailsResult.productDetailsList} ")

        // Only ACTION_QUERY is tested, so any other action value, not just ACTION_PURCHASE, takes
        // the purchase path.
        if (action == ACTION_QUERY) {
            activity.runOnUiThread {
                onProductDetailsResult(productDetailsResult)
            }
        } else {
            // Stored so purchasesUpdatedListener can pass these details to the listener together
            // with the purchase result.
            productDetailsList = productDetailsResult.productDetailsList
            productDetailsResult.productDetailsList?.forEach {
                // orderNo is required on this path; a null one throws at !!. If the list holds several
                // products, a purchase flow is launched for each in turn, all with the same
                // orderNo.
                launchPurchaseFlow(it, orderNo!!)
            }
        }
    }

    /**
     * Makes its own connection request. On a response code of 0, it loads subscription purchases and
     * reports them through onPurchasesChanged.
     */
    fun restorePurchases() {
        Log.e(TAG, "testtest startConnection..billingClient = ${billingClient}")
        // 连接初始化
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.e(TAG, "testtest onBillingSetupFinished billingResult = ${billingResult} ")
                if (billingResult.responseCode == 0) {
                    GlobalScope.launch {
                        queryPurchasesAsync()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.e(TAG, "testtest onBillingServiceDisconnected  ")
            }
        })
    }

}

/**
 * Result of a product details query: the billing result and the details Play returned.
 */
data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)

/**
 * Suspends until queryProductDetailsAsync answers and returns its result.
 */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    suspendCoroutine { continuation ->
        queryProductDetailsAsync(params) { billingResult, result ->
            continuation.resume(ProductDetailsResult(billingResult, result.productDetailsList))
        }
    }
