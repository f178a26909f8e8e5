/*
 * Shows a promotional dialog whose image and price come from AppStore.config, and hands a tap
 * anywhere on it to the listener together with the dialog itself. newInstance adds the fragment to
 * the manager right away with empty arguments. setupViews runs from onCreateView once the binding
 * exists. It loads the image and fills the price in one of two ways: from the configured price
 * text, or by asking PayHelper about the configured product and letting PurchaseCallback write the
 * price into the same binding when the query returns.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogVipDayBinding
import com.melvorio.overseas.extension.loadImage
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.PayHelper
import com.melvorio.overseas.utils.Utils

class VipDayDialogFragment: DialogFragment() {
    private var _binding: DialogVipDayBinding? = null
    val binding: DialogVipDayBinding get() = _binding!!
    private var listener: ButtonClickListener? = null

    interface ButtonClickListener {
        /**
         * Receives the dialog so the handler can dismiss it; a tap does not dismiss the dialog by
         * itself.
         */
        fun onButtonClick(dialog: VipDayDialogFragment)
    }

    companion object {

        fun newInstance(supportFragmentManager: FragmentManager): VipDayDialogFragment {
            val dialog = VipDayDialogFragment()
            val args = Bundle().apply {
            }
            dialog.arguments = args
            supportFragmentManager.beginTransaction()
                .add(dialog, "VipDayDialogFragment")
                .commitAllowingStateLoss()
            return dialog
        }
    }

    fun getListener(): ButtonClickListener? = listener

    fun setListener(listener: ButtonClickListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置自定义样式
        setStyle(STYLE_NORMAL, R.style.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogVipDayBinding.inflate(inflater, container, false)
        // Must follow the binding assignment, because setupViews and the callback it creates both
        // use binding.
        this.setupViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // set dialog width
        val params = dialog?.window?.attributes
        params?.width = (resources.displayMetrics.widthPixels * 0.7).toInt()
        dialog?.window?.attributes = params

        dialog?.apply {
            isCancelable = true  // 允许返回键取消
            setCanceledOnTouchOutside(true)  // 允许点击外部取消
        }
    }

    private fun setupViews() = binding.run{

        root.setOnClickListener { view ->
            listener?.onButtonClick(this@VipDayDialogFragment)
        }

        // Each config value is applied only when both config and that field are non-null;
        // otherwise the view keeps its layout default.
        AppStore.config?.interAdImage?.let { mainImage.loadImage(requireContext(), it)   }

        if (Utils.isSupported()) {
            AppStore.config?.interAdPrice?.let {
                // The configured price goes through Utils.formatPrice first, and that result is
                // passed to Utils.highlightNumbers before it is shown.
                priceTv.text = Utils.highlightNumbers(Utils.formatPrice(it))
            }
        } else {
            AppStore.config?.interAdAndProductId?.let {
                // Inside binding.run, this is the DialogVipDayBinding, so the callback writes into
                // this dialog's views; the product id is trimmed of surrounding whitespace before
                // the call.
                PayHelper.purchaseSingleProduct(
                    it.trim(),
                    requireActivity(),
                    PurchaseCallback(this)
                )
            }
        }

    }

    /**
     * Only onProductsQueried acts; both purchase callbacks are empty, so purchase results never
     * change the dialog.
     */
    class PurchaseCallback(private val binding: DialogVipDayBinding) : PayHelper.PayResultListener {

        override fun onPurchasesChanged(
            billingResult: BillingResult,
            purchases: List<Purchase>?
        ) {
        }

        override fun onPurchasesCompleted(
            billingResult: BillingResult,
            purchases: List<Purchase>?,
            unacknowledgedPurchases: List<ProductDetails>?
        ) {
        }

        /**
         * Uses only the first product; a null or empty list, or a null anywhere in the call chain,
         * leaves priceTv unchanged.
         */
        override fun onProductsQueried(billingResult: BillingResult, products: List<ProductDetails>?) {
            // 这里应该处理从Google Play查询到的商品信息
            products?.firstOrNull()?.oneTimePurchaseOfferDetails?.formattedPrice?.let {
                binding.priceTv.text =
                    Utils.highlightNumbers(it)
            }
        }
    }

}
