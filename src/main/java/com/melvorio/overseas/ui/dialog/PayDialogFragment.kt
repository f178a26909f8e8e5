/*
 * Shows a payment choice dialog for either a single picture or a collection, built from values
 * that the companion factories put into the fragment arguments. setupContent runs from
 * onCreateView: it reads those values back, chooses which buttons and texts are visible from the
 * picture's config flags, then fills the pay button's price either directly or through a PayHelper
 * callback. Clicks are not handled here but forwarded to the PayActionListener together with this
 * dialog, so the caller decides what happens and when to dismiss. Call setPayActionListener on the
 * instance a factory returns, since it lives only in memory and is not part of the arguments.
 */
package com.melvorio.overseas.ui.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.DialogPayBinding
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.network.model.PictureCheckOut
import com.melvorio.overseas.utils.PayHelper
import com.melvorio.overseas.utils.Utils

class PayDialogFragment : Hilt_PayDialogFragment() {
	
	/**
	 * View binding, non-null only between onCreateView and onDestroyView; getBinding throws
	 * outside that window.
	 */
	private var _binding: DialogPayBinding? = null
	
	fun getBinding(): DialogPayBinding = _binding!!
	
	// 存储传递过来的数据
	private var pictureCheckOut: PictureCheckOut? = null
	private var bzRecommend: BzRecommend? = null
	
	// 定义回调接口
	interface PayActionListener {
		fun onWatchAdsClick(bzRecommend: BzRecommend?, dialog: PayDialogFragment) // 观看广告操作
		fun onPayClick(bzRecommend: BzRecommend?, dialog: PayDialogFragment)      // 支付操作
		/**
		 * Used only by the collection layout, which carries no bzRecommend.
		 */
		fun onCollectionPayClick(dialog: PayDialogFragment)
		fun onSubscribeClick(bzRecommend: BzRecommend?, dialog: PayDialogFragment)
	}
	
	// 注册回调的公共方法（供外部设置监听器）
	private var listener: PayActionListener? = null
	
	fun setPayActionListener(listener: PayActionListener?) { this.listener = listener }
	
	// 静态方法创建DialogFragment并传递数据
	companion object {
		// 单个图片的支付
		fun showPayDialog(
			pictureCheckOut: PictureCheckOut,
			bzRecommend: BzRecommend,
			collectionId: Int? = null,
			supportFragmentManager: FragmentManager
		): PayDialogFragment {
			// The dialog is added with commitAllowingStateLoss, so this also works after the host
			// has saved its state; the returned instance is where the caller sets listener.
			// collectionId is stored only when non-null.
			val dialog = PayDialogFragment()
			val args = Bundle().apply {
				putParcelable("pictureCheckOut", pictureCheckOut)
				putParcelable("bzRecommend", bzRecommend)
				collectionId?.let { putInt("collectionId", it) }
			}
			dialog.arguments = args
			supportFragmentManager.beginTransaction()
				.add(dialog, "PayDialogFragment")
				.commitAllowingStateLoss()
			return dialog
		}
		
		// 合集的支付
		fun showCollectionPayDialog(
			isCollection: Boolean?,
			productId: String?,
			priceStr: String?,
			supportFragmentManager: FragmentManager
		): PayDialogFragment {
			val dialog = PayDialogFragment()
			val args = Bundle().apply {
				// Each value is stored only when non-null; a missing isCollection is later read as
				// false, so the dialog falls into the single-picture branch.
				isCollection?.let { putBoolean("isCollection", it) }
				productId?.let { putString("productId", it) }
				priceStr?.let { putString("priceStr", it) }
			}
			dialog.arguments = args
			supportFragmentManager.beginTransaction()
				.add(dialog, "PayDialogFragment")
				.commitAllowingStateLoss()
			return dialog
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.dialogTheme)
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = DialogPayBinding.inflate(inflater, container, false)
		// setupContent needs the binding, so it must run after inflation and before the root is
		// returned.
		setupContent()
		return getBinding().root
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		// Clears the binding so the destroyed view hierarchy is not held by the fragment.
		_binding = null
	}
	
	override fun onStart() {
		super.onStart()
		// 设置对话框宽度
		dialog?.window?.attributes?.apply {
			// Width is 70% of the screen, e.g. 1080 px wide gives 756 px; the attributes are
			// assigned back so the window applies the change.
			width = (resources.displayMetrics.widthPixels * 0.7).toInt()
			dialog?.window?.attributes = this
		}
		dialog?.run {
			// Cancelable is set on the fragment, which passes it to its dialog, so both back and a
			// touch outside dismiss it.
			this@PayDialogFragment.setCancelable(true)
			setCanceledOnTouchOutside(true)
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
	}
	
	/**
	 * 设置页面内容
	 */
	private fun setupContent() {
		// 获取传递的数据
		pictureCheckOut =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// API 33 and up uses the typed getParcelable, older versions the untyped one; both
				// give null when the key is absent, as in the collection dialog.
				arguments?.getParcelable("pictureCheckOut", PictureCheckOut::class.java)
			} else {
				arguments?.getParcelable("pictureCheckOut")
			}
		bzRecommend =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				arguments?.getParcelable("bzRecommend", BzRecommend::class.java)
			} else {
				arguments?.getParcelable("bzRecommend")
			}
		
		// 设置UI
		val isCollection = arguments?.getBoolean("isCollection", false)
		
		// 合集特殊处理
		if (isCollection == true) {
			// Collection layout: only the pay button shows, its text cleared until the price code
			// below fills it, and its click goes to onCollectionPayClick.
			getBinding().run {
				watchingAdsBtn.visibility = View.GONE
				payDownloadBtn.visibility = View.VISIBLE
				payDownloadBtn.text = ""
				unlockWithoutAdsTv.visibility = View.GONE
				subscribeToEnjoyTv.visibility = View.GONE
				subscribeNowBtn.visibility = View.GONE
				payDescTv.text = getString(R.string.pay_to_obtain)
				payDownloadBtn.setOnClickListener { view ->
					listener?.onCollectionPayClick(this@PayDialogFragment) // 支付
				}
			}
		} else {
			// With no pictureCheckOut nothing in this branch is set, so the layout's own
			// visibility stays.
			pictureCheckOut?.let { pictureCheckOut ->
				// 根据config设置文案
				val price = (if (isCollection == true) {
					arguments?.getString("priceStr")
				} else {
					bzRecommend?.price
				})?.toDouble() ?: 0.0
				
				// price here is bzRecommend.price parsed as Double, 0.0 when absent. The ad text
				// wins over the pay text, e.g. isOpenAd true shows the canAdTimes count whatever
				// the price.
				getBinding().payDescTv.text = when {
					pictureCheckOut.config?.isOpenAd == true ->
						String.format(
							getString(R.string.you_can_still_watch_more_time_today),
							pictureCheckOut.canAdTimes
						)
					
					// Reached only when isOpenAd is not true; e.g. isOpenSingle true with price
					// 1.99 shows pay_to_obtain, while price 0.0 leaves the text empty.
					pictureCheckOut.config?.isOpenSingle == true && price > 0 ->
						getString(R.string.pay_to_obtain)
					
					else -> ""
				}
				
				// 按钮显示逻辑
				getBinding().watchingAdsBtn.setVisibility(if (pictureCheckOut.config?.isOpenAd == true) View.VISIBLE else View.GONE)
				// The pay button needs isOpenAd to be exactly false, so a null isOpenAd hides it
				// just like true; e.g. isOpenSingle true, isOpenAd false, price 1.99 shows it.
				getBinding().payDownloadBtn.setVisibility(if (pictureCheckOut.config?.isOpenSingle == true && pictureCheckOut.config?.isOpenAd == false && price > 0) View.VISIBLE else View.GONE)
				// Cleared so no stale text shows before the price code below fills it.
				getBinding().payDownloadBtn.text = ""
				
				// VIP相关文案显示逻辑
				if (pictureCheckOut.config?.isOpenVip == true || (getBinding().payDownloadBtn.visibility == View.VISIBLE && pictureCheckOut.config?.isVipWhenSingle == true)) {
					// Subscribe views show when VIP is open, or when the pay button is visible and
					// isVipWhenSingle is set; this reads the visibility set just above, so that
					// step must come first.
					getBinding().unlockWithoutAdsTv.visibility = View.VISIBLE
					getBinding().subscribeToEnjoyTv.visibility = View.VISIBLE
					getBinding().subscribeNowBtn.visibility = View.VISIBLE
				} else {
					getBinding().unlockWithoutAdsTv.visibility = View.GONE
					getBinding().subscribeToEnjoyTv.visibility = View.GONE
					getBinding().subscribeNowBtn.visibility = View.GONE
				}
				
				// 按钮点击事件（通过回调传递）
				getBinding().watchingAdsBtn.setOnClickListener {
					// Neither let nor the click lambda has a receiver, so this is the fragment
					// itself.
					listener?.onWatchAdsClick(bzRecommend, this) // 观看广告
				}
				getBinding().payDownloadBtn.setOnClickListener {
					listener?.onPayClick(bzRecommend, this) // 支付
				}
				getBinding().subscribeNowBtn.setOnClickListener {
					listener?.onSubscribeClick(bzRecommend, this) // 订阅
				}
			}
		}
		
		// 处理购买价格
		if (getBinding().payDownloadBtn.visibility == View.VISIBLE) {
			// 直接使用传入的价格
			if (Utils.isSupported()) {
				// Runs only when the pay button ended up visible, which is always the case for a
				// collection. When Utils.isSupported() is true the raw price string goes through
				// Utils.formatPrice; a null price leaves the button text empty.
				val price = (if (isCollection == true) {
					arguments?.getString("priceStr")
				} else {
					bzRecommend?.price
				})
				if (price != null) {
					getBinding().payDownloadBtn.text =
						String.format(
							getString(R.string.pay_to_download),
							Utils.formatPrice(price)
						)
				}
			} else {
				// 查询商品信息获取价格
				val productId = if (isCollection == true) {
					arguments?.getString("productId")
				} else {
					bzRecommend?.andProductId
				}
				// Otherwise the product id, from the arguments for a collection or andProductId
				// for a picture, goes to PayHelper.purchaseSingleProduct; with no id the button
				// stays blank.
				productId?.let {
					PayHelper.purchaseSingleProduct(
						it,
						requireActivity(),
						object : PayHelper.PayResultListener {
							override fun onProductsQueried(
								billingResult: BillingResult,
								productDetailsList: List<ProductDetails>?
							) {
								// Only this callback is used: the button takes the first product's
								// one-time formattedPrice, and the purchase callbacks below do
								// nothing here.
								getBinding().payDownloadBtn.text =
									String.format(
										getString(R.string.pay_to_download),
										productDetailsList?.firstOrNull()?.oneTimePurchaseOfferDetails?.formattedPrice
									)
							}
							
							override fun onPurchasesChanged(
								billingResult: BillingResult,
								purchases: List<Purchase>?
							) {
							}
							
							override fun onPurchasesCompleted(
								billingResult: BillingResult,
								purchases: List<Purchase>?,
								productList: List<ProductDetails>?
							) {
							}
						})
				}
			}
		}
	}
}
