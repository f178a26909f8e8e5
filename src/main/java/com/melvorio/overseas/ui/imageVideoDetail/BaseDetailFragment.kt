/*
 * Backs detail screens that show a picture or video and put its download behind a checkout step. A
 * download starts at requestDownloadPermission, which asks for storage permission below Android Q
 * and then asks imageGalleryModel for a checkout or a download link. observeViewModel, called from
 * onViewCreated, reacts to each model result in one of several ways: a pay dialog, a rewarded ad,
 * a toast or message, a purchase, or a FileDownloader run. Shared-element entry uses three steps.
 * onCreate postpones the enter transition and installs container transforms.
 * bindSharedElementTarget maps the media view and fades the other views. galleryImageListener
 * calls tryStartPostponedTransition once the target image loads or fails. awaitingPostponedEnter
 * and sharedElementListener hold the state these steps share, and onDestroyView clears them.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.app.SharedElementCallback
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.transition.MaterialContainerTransform
import com.melvorio.overseas.R
import com.melvorio.overseas.ads.AdManager
import com.melvorio.overseas.di.MyViewModelFactory
import com.melvorio.overseas.extension.openFragment
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.download.FileDownloader
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.network.model.CollectionInfo
import com.melvorio.overseas.network.model.PictureCheckOut
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.dialog.BottomDialogFragment
import com.melvorio.overseas.ui.dialog.DownLoadFailedDialog
import com.melvorio.overseas.ui.dialog.LotterySuccessDialog
import com.melvorio.overseas.ui.dialog.OneButtonDialogFragment
import com.melvorio.overseas.ui.dialog.PayDialogFragment
import com.melvorio.overseas.ui.home.HomePageFragment
import com.melvorio.overseas.ui.me.VipFragment
import com.melvorio.overseas.ui.me.VipRenewFragment
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.LiveDataBus
import com.melvorio.overseas.utils.PayHelper
import com.melvorio.overseas.utils.PermissionRequester
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver
import com.melvorio.overseas.wxapi.WxApiHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Subclasses supply the binding type VB. They call bindSharedElementTarget once the view exists
 * and load gallery images with galleryImageListener. Without that listener, a postponed enter
 * transition only starts when the 1000 ms cap set in onCreate runs out.
 */
abstract class BaseDetailFragment<VB : ViewBinding> : BaseFragment<VB>() {

    /**
     * viewModels ties the model to this fragment's ViewModelStore. The factory builds it around a
     * new Gone instance.
     */
    val imageGalleryModel: ImageGalleryModel by viewModels {
        MyViewModelFactory { ImageGalleryModel(Gone()) }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops receiving when the view is
     * destroyed. The checkout, pay-template, collection-pay and collection-list results chain into
     * each other through the handlers below.
     */
    private fun observeViewModel() {
        // The result is a pair of the download response and the item. The response's data must be
        // non-null here and becomes the payload s that startDownload hands back to the model.
        imageGalleryModel.getStartDownloadResult().observe(viewLifecycleOwner, EventObserver {
            val recommendResponse = it.first
            val recommend = it.second
            startDownload(recommendResponse.data!!, recommend)
        })
        imageGalleryModel.getSuccessDownloadResult().observe(viewLifecycleOwner, EventObserver {

        })
        imageGalleryModel.getFailDownloadResult().observe(viewLifecycleOwner, EventObserver {

        })
        // The selected detail is stored before the null checks, so the model's selection changes
        // on every checkout result, even one that carries no checkout data.
        imageGalleryModel.getPictureCheckout().observe(viewLifecycleOwner, EventObserver {

            imageGalleryModel.setSelectedDetail(it.first)

            if (it.first != null && it.second.data != null) {
                handlePictureCheckOut(it.first!!, it.second.data!!)
            }
        })
        // Same checkout handling for the combined detail-plus-checkout request that
        // downloadRecommend makes for bizhi, hpBizhi and hdBizhi items.
        imageGalleryModel.getDetailWithCheckout().observe(viewLifecycleOwner, EventObserver {
            if (it.first.data != null && it.second.data != null) {
                handlePictureCheckOut(it.first.data!!, it.second.data!!)
            }
        })
        // The result pairs the order response with the item to unlock once payment succeeds.
        // Utils.isSupported() picks which of two payment paths runs.
        imageGalleryModel.getPayTemplateResult().observe(viewLifecycleOwner, EventObserver {
            val bzRecommend = it.second
            Log.d("testtest", "testtest payTemplateResponse observe")
            val data = it.first.data
            if (data != null) {
                if (Utils.isSupported()) {
                    // The observer is registered on the "WX_PAY_SUCESS" channel before pay() is
                    // called, so an event posted during payment reaches it. On its first event it
                    // removes the channel and unlocks the item.
                    LiveDataBus.getChannel("WX_PAY_SUCESS").observe(viewLifecycleOwner) { _ ->
                        LiveDataBus.removeChannel("WX_PAY_SUCESS")
                        unlockRecommend(bzRecommend)
                    }
                    val wxPayApi = WxApiHelper(requireContext())
                    wxPayApi.pay(data)
                } else {
                    // The billing purchase needs non-null andProductId and orderNo. Of the three
                    // listener methods, only onPurchasesCompleted acts on the outcome.
                    PayHelper.purchaseProduct(
                        data.andProductId!!,
                        0,
                        data.orderNo!!,
                        requireActivity(),
                        object : PayHelper.PayResultListener {
                            override fun onProductsQueried(
                                billingResult: BillingResult,
                                p1: List<ProductDetails>?
                            ) {

                            }

                            override fun onPurchasesChanged(
                                billingResult: BillingResult,
                                p1: List<Purchase>?
                            ) {

                            }

                            override fun onPurchasesCompleted(
                                payResult: BillingResult,
                                purchase: List<Purchase>?,
                                productDetailsList: List<ProductDetails>?
                            ) {
                                Log.d(
                                    "testtest",
                                    "testtest  PayResultListener 单个支付  payResult 111111"
                                )
                                // Only an OK response counts as paid. The receipt is sent for
                                // verification only when product details with a one-time offer
                                // came back. The item is unlocked on any OK response, with or
                                // without those details.
                                if (payResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    if (productDetailsList != null) {
                                        val productsInfo = productDetailsList.firstOrNull()
                                        if (productsInfo != null) {
                                            val oneTimePurchaseOfferDetails =
                                                productsInfo.oneTimePurchaseOfferDetails
                                            if (oneTimePurchaseOfferDetails != null) {
                                                val priceCurrencyCode =
                                                    oneTimePurchaseOfferDetails.priceCurrencyCode
                                                // priceAmountMicros counts millionths of the
                                                // currency unit, so 1990000 becomes 1.99.
                                                val pricem: Double =
                                                    oneTimePurchaseOfferDetails.priceAmountMicros.toDouble() / 1000000
                                                Log.d(
                                                    "testtest",
                                                    "testtest priceCurrencyCode priceCurrencyCode = $priceCurrencyCode, pricem = $pricem"
                                                )
                                                // Sends the order number and the first purchase's
                                                // token, which is null when the list is empty or
                                                // null, together with currency and price.
                                                imageGalleryModel.verifyAndReceipt(
                                                    data.orderNo,
                                                    purchase?.firstOrNull()?.purchaseToken,
                                                    priceCurrencyCode,
                                                    null,
                                                    pricem
                                                )
                                            }
                                        }
                                    }
                                    // Unlocking goes through the model's startDownload. That leads
                                    // back to the getStartDownloadResult observer and then to
                                    // startDownload here.
                                    unlockRecommend(bzRecommend)
                                }
                            }
                        })
                }
            }
        })
        // Same two payment paths, for a whole collection. Success reloads the collection's picture
        // list instead of starting a download, and getCollectionPictureList passes the list on to
        // onRecommendsLoaded.
        imageGalleryModel.getCollectionPayResult().observe(viewLifecycleOwner, EventObserver {
            val info = it.second
            Log.d("testtest", "testtest payTemplateResponseForCollection observe")
            val data = it.first.data
            if (data != null) {
                if (Utils.isSupported()) {
                    LiveDataBus.getChannel("WX_PAY_SUCESS").observe(viewLifecycleOwner) { _ ->
                        LiveDataBus.removeChannel("WX_PAY_SUCESS")
                        // A null collection id means nothing is reloaded after the payment event.
                        info.id?.let {
                            imageGalleryModel.loadCollectionPictureList(it)
                        }
                    }
                    val wxPayApi = WxApiHelper(requireContext())
                    wxPayApi.pay(data)
                } else {
                    PayHelper.purchaseProduct(
                        data.andProductId!!,
                        0,
                        data.orderNo!!,
                        requireActivity(),
                        object : PayHelper.PayResultListener {
                            override fun onProductsQueried(
                                billingResult: BillingResult,
                                p1: List<ProductDetails>?
                            ) {

                            }

                            override fun onPurchasesChanged(
                                billingResult: BillingResult,
                                p1: List<Purchase>?
                            ) {

                            }

                            override fun onPurchasesCompleted(
                                payResult: BillingResult,
                                purchase: List<Purchase>?,
                                productDetailsList: List<ProductDetails>?
                            ) {
                                Log.d(
                                    "testtest",
                                    "testtest PayResultListener 集合支付 payResult 111111"
                                )
                                if (payResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    if (productDetailsList != null) {
                                        val productsInfo = productDetailsList.firstOrNull()
                                        if (productsInfo != null) {
                                            val oneTimePurchaseOfferDetails =
                                                productsInfo.oneTimePurchaseOfferDetails
                                            if (oneTimePurchaseOfferDetails != null) {
                                                val priceCurrencyCode =
                                                    oneTimePurchaseOfferDetails.priceCurrencyCode
                                                val pricem: Double =
                                                    oneTimePurchaseOfferDetails.priceAmountMicros.toDouble() / 1000000
                                                Log.d(
                                                    "testtest",
                                                    "testtest priceCurrencyCode priceCurrencyCode = $priceCurrencyCode, pricem = $pricem"
                                                )
                                                imageGalleryModel.verifyAndReceipt(
                                                    data.orderNo,
                                                    purchase?.firstOrNull()?.purchaseToken,
                                                    priceCurrencyCode,
                                                    null,
                                                    pricem
                                                )
                                            }
                                        }
                                    }
                                    // As on the other path, a null collection id skips the reload
                                    // after an OK purchase.
                                    info.id?.let {
                                        imageGalleryModel.loadCollectionPictureList(
                                            it
                                        )
                                    }
                                }
                            }
                        })
                }
            }
        })
        imageGalleryModel.getVerifyReceiptResult().observe(viewLifecycleOwner, EventObserver {

        })
        // Hands the reloaded collection to onRecommendsLoaded. A response without data is ignored.
        imageGalleryModel.getCollectionPictureList().observe(viewLifecycleOwner, EventObserver {
            val data = it.data
            if (data != null) {
                onRecommendsLoaded(data)
            }
        })
    }

    /**
     * Closes any open download-failed and pay dialogs once a paid collection has loaded. Overrides
     * call super to keep that behaviour.
     */
    open fun onRecommendsLoaded(bzDetail: List<BzRecommend>) {
        downloadFailedDialog?.dismiss()
        payDialog?.dismiss()
    }

    /**
     * Set in onCreate when a transition name is present. It is cleared when
     * tryStartPostponedTransition fires, when the enter transform ends, or in onDestroyView, so
     * the postponed start is requested at most once.
     */
    private var awaitingPostponedEnter = false

    /**
     * Reads view, so it is called after the view exists. Without a transition name in the
     * arguments, only the onEnterAnimationEnd scheduling runs.
     */
    protected fun bindSharedElementTarget(
        mediaContainer: View,
        onEnterAnimationEnd: (() -> Unit)? = null
    ) {
        arguments?.getString(SHARED_ELEMENT_NAME)?.let { transitionName ->
            ViewCompat.setTransitionName(mediaContainer, transitionName)
            // Forces the mapping of the transition name to mediaContainer, so the container
            // transform always ends on this view whatever the framework matched by name.
            setEnterSharedElementCallback(object : SharedElementCallback() {
                override fun onMapSharedElements(
                    names: MutableList<String>,
                    sharedElements: MutableMap<String, View>
                ) {
                    sharedElements[transitionName] = mediaContainer
                }
            })

            // The root goes transparent so the previous screen shows around the growing container.
            // With isTransitionGroup off, the root's children can fade one by one instead of
            // moving as one unit. The content view keeps a black backdrop.
            view?.let { rootView ->
                (rootView as? ViewGroup)?.let { rootLayout ->
                    rootLayout.setBackgroundColor(Color.TRANSPARENT)
                    rootLayout.isTransitionGroup = false

                    val contentView: View? = rootLayout.findViewById(R.id.content_view)
                    contentView?.setBackgroundColor(Color.BLACK)

                    // Every direct child except mediaContainer fades in over 180 ms after a 60 ms
                    // delay, and fades out over 180 ms on return. The media view itself is left to
                    // the container transform.
                    enterTransition = Fade(Fade.IN).apply {
                        startDelay = FADE_START_DELAY_MS
                        duration = FADE_DURATION_MS
                        rootLayout.children
                            .filter { it !== mediaContainer }
                            .forEach { addTarget(it) }
                    }
                    returnTransition = Fade(Fade.OUT).apply {
                        duration = FADE_DURATION_MS
                        rootLayout.children
                            .filter { it !== mediaContainer }
                            .forEach { addTarget(it) }
                    }
                }
            }
        }

        onEnterAnimationEnd ?: return

        // With a shared element, the callback runs 80 ms after the enter transform ends. Without
        // one, it runs after a fixed 380 ms.
        if (hasSharedElementName()) {
            // The listener detaches itself from the ending transition and from
            // sharedElementEnterTransition and clears the stored reference. It therefore fires
            // once, and onDestroyView finds nothing left to remove.
            val listener = object : TransitionListenerAdapter() {
                override fun onTransitionEnd(transition: Transition) {
                    transition.removeListener(this)
                    (sharedElementEnterTransition as? Transition)?.removeListener(this)
                    sharedElementListener = null
                    awaitingPostponedEnter = false
                    scheduleGalleryEntryAction(80L, onEnterAnimationEnd)
                }
            }
            (sharedElementEnterTransition as? Transition)?.addListener(listener)
            // Kept so that onDestroyView can detach it if the view is torn down before the
            // transform finishes.
            sharedElementListener = listener
        } else {
            scheduleGalleryEntryAction(380L, onEnterAnimationEnd)
        }
    }

    /**
     * Created in onCreate. While it is null, the permission requests below do nothing.
     */
    private var permissionRequester: PermissionRequester? = null

    /**
     * From Android Q (API 29) on, no storage permission is asked for and the download path starts
     * at once. Below that, WRITE_EXTERNAL_STORAGE is requested. Granting it starts the download;
     * denying it shows the download-failed dialog, whose buttons call this method again.
     */
    fun requestDownloadPermission(bzRecommend: BzRecommend?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadRecommend(bzRecommend)
        } else {
            val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            permissionRequester?.requestPermissions(permissions, {
                downloadRecommend(bzRecommend)
            }, {
                showDownloadFailedDialog(bzRecommend)
            })
        }
    }

    /**
     * Same permission gate for a collection. It leads to the collection pay dialog instead of a
     * single-item download.
     */
    fun requestCollectionDownloadPermission(collectionInfo: CollectionInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showCollectionPayDialog(collectionInfo)
        } else {
            val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            permissionRequester?.requestPermissions(permissions, {
                showCollectionPayDialog(collectionInfo)
            }, {
                showCollectionDownloadFailedDialog(collectionInfo)
            })
        }
    }

    /**
     * When this fragment is nested, it pops the parent's child back stack; otherwise it pops the
     * activity's back stack. A downward swipe also calls it.
     */
    protected fun navigateBack2() {
        parentFragment?.let {
            it.childFragmentManager.popBackStack()
            return
        }
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Starts the postponed enter transition once, and only while targetView is still the view this
     * fragment's layout holds under that id. The flag is cleared before the pre-draw wait, so
     * later image loads make no further attempt. The identity check runs again inside the callback
     * because the view can be swapped or detached before it next draws.
     */
    protected fun tryStartPostponedTransition(targetView: View) {
        if (!awaitingPostponedEnter) return
        view?.findViewById<View>(targetView.id)
            ?.takeIf { it === targetView } ?: return

        awaitingPostponedEnter = false
        OneShotPreDrawListener.add(targetView) {
            if (view?.findViewById<View>(targetView.id) === targetView) {
                startPostponedEnterTransition()
            }
        }
    }

    /**
     * Both the success and the failure callback end in tryStartPostponedTransition. A failed load
     * therefore still releases the postponed transition instead of holding it until the 1000 ms
     * cap. On success, onDrawableReady also receives the drawable.
     */
    protected fun galleryImageListener(
        targetView: ImageView,
        onDrawableReady: (Drawable) -> Unit = {}
    ): RequestListener<Drawable> {
        return object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Deferred with post and checked again there, because by then targetView may no
                // longer belong to this fragment's view.
                targetView.post {
                    if (view?.findViewById<View>(targetView.id) === targetView) {
                        resource?.let { drawable ->
                            onDrawableReady(drawable)
                        }
                        tryStartPostponedTransition(targetView)
                    }
                }
                // Returning false lets Glide still place the drawable into its target.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                targetView.post {
                    tryStartPostponedTransition(targetView)
                }
                // Returning false leaves Glide's normal error handling for the target in place.
                return false
            }
        }
    }

    // Swiping down navigates back; swiping up from the lower part of the view runs the callback.
    @SuppressLint("ClickableViewAccessibility")
    protected fun setSwipeUpListener(view: View, callback: (() -> Unit)) {
        // These values belong to one gesture and are captured by the listener lambda, so each view
        // passed in keeps its own copy.
        var downX = 0f
        var downY = 0f
        var trackingBottomSwipe = false

        view.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    // Only a press in the lower 35% can trigger the upward callback. With height
                    // 1000 and ratio 0.65, a press at y 650 or lower on screen qualifies.
                    trackingBottomSwipe = downY >= view.height * SWIPE_ZONE_RATIO
                }

                MotionEvent.ACTION_UP -> {
                    val deltaX = event.x - downX
                    val deltaY = event.y - downY
                    // The swipe must travel at least the dp48 dimension in pixels and be more
                    // vertical than horizontal. For example, with a threshold of 120, deltaX 20
                    // and deltaY −120 count as an upward swipe.
                    val touchSlop = resources.getDimensionPixelSize(R.dimen.dp48)
                    if (abs(deltaY) > abs(deltaX) && abs(deltaY) >= touchSlop) {
                        // A downward swipe navigates back from anywhere on the view. An upward
                        // swipe runs callback only if the press began in the bottom zone.
                        if (deltaY > 0f) {
                            navigateBack2()
                        } else if (trackingBottomSwipe) {
                            callback()
                        }
                    }
                    trackingBottomSwipe = false
                }

                MotionEvent.ACTION_CANCEL -> {
                    trackingBottomSwipe = false
                }
            }
            // Returning true for every event keeps ACTION_UP coming to this listener. As a result,
            // the view's own click and long-press handling receives no touches.
            true
        }
    }

    /**
     * Applies only when a transition name was passed. It postpones entry with a 1000 ms cap, so
     * the screen still appears if no image ever reports back. It also installs matching enter and
     * return container transforms.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionRequester = PermissionRequester(this)
        if (hasSharedElementName()) {
            awaitingPostponedEnter = true
            postponeEnterTransition(1000, TimeUnit.MILLISECONDS)
            sharedElementEnterTransition = createContainerTransform(true)
            sharedElementReturnTransition = createContainerTransform(false)
        }
    }

    /**
     * Transition state is cleared before super, so a later view does not inherit the callback or
     * listener. When the screen was opened with isDeepLink, the HomePageFragment in the activity,
     * if any, is asked to set up its views again.
     */
    override fun onDestroyView() {
        awaitingPostponedEnter = false
        setEnterSharedElementCallback(null)
        sharedElementListener?.let { listener ->
            (sharedElementEnterTransition as? Transition)?.removeListener(listener)
        }
        sharedElementListener = null
        super.onDestroyView()
        if (arguments?.getBoolean("isDeepLink",false) == true){
            val homePageFragment = activity?.supportFragmentManager?.fragments?.firstOrNull {
                it is HomePageFragment
            }
            (homePageFragment as? HomePageFragment)?.setupViews()
        }
    }

    /**
     * Registers the vip result listener that matches Utils.isSupported(), the same test that picks
     * the payment path, and then starts observing the model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Utils.isSupported()) {
            VipRenewFragment.registerResultListener(this)
        } else {
            VipFragment.register(this)
        }
        observeViewModel()
    }

    /**
     * Focusable with a transparent background drawable and outside touch enabled, so a tap outside
     * closes the menu. Every entry dismisses the popup before acting.
     */
    fun showTopPopup(anchorView: View, recomment: BzRecommend?) {
        val content = layoutInflater.inflate(R.layout.dialog_image_detail_top, null)
        val popupWindow = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val copyright = content.findViewById<TextView>(R.id.copyright)
        copyright.setOnClickListener {
            popupWindow.dismiss()
            val bottomFragment = BottomDialogFragment
            bottomFragment.show(activity?.supportFragmentManager!!, "copyright")
        }

        val tutorial = content.findViewById<TextView>(R.id.tutorial)
        tutorial.setOnClickListener {
            popupWindow.dismiss()
            val bottomFragment = BottomDialogFragment
            bottomFragment.show(activity?.supportFragmentManager!!, "tutorial")
        }

        val report = content.findViewById<TextView>(R.id.report)
        report.setOnClickListener {
            popupWindow.dismiss()
            val fragment = ProblemFeedbackFragment()
            if (recomment != null) {
                // The picture id goes to the feedback screen as bid only when both the item and
                // its id exist.
                recomment.id?.let { id -> //  图片id
                    val args = Bundle().apply {
                        putInt("bid", id)
                    }
                    fragment.arguments = args
                }
            }
            openFragment(fragment, requireActivity(), this@BaseDetailFragment, "ProblemFeedbackFragment")
        }

        popupWindow.showAsDropDown(anchorView)
    }

    /**
     * The current pay dialog. handlePictureCheckOut and showCollectionPayDialog replace it, and
     * startDownload and onRecommendsLoaded dismiss it. Subclasses can swap it through the
     * accessors below.
     */
    private var payDialog : PayDialogFragment? = null
    fun getPayDialog() = payDialog

    fun setPayDialog(payDialog: PayDialogFragment?) {
        this.payDialog = payDialog
    }

    /**
     * Both views start hidden. An image URL in the config wins over text, and with neither, both
     * stay hidden. When there is no config, nothing is shown.
     */
    fun applyWatermark(
        watermarkIcon: ImageView, watermarkText: TextView
    ) {
        watermarkIcon.visibility = View.GONE
        watermarkText.visibility = View.GONE
        val config = AppStore.getConfig() ?: return
        val waterImage = config.waterImage
        if (!waterImage.isNullOrEmpty()) {
            watermarkIcon.visibility = View.VISIBLE
            Glide.with(watermarkIcon.context)
                .load(waterImage)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(watermarkIcon)
            return
        }
        val waterText = config.waterText
        if (waterText.isNullOrEmpty()) {
            watermarkIcon.visibility = View.GONE
            watermarkText.visibility = View.GONE
        } else {
            watermarkText.visibility = View.VISIBLE
            watermarkText.text = waterText
        }
    }

    /**
     * Visibility and alpha are reset first, so a reused view drops earlier values. waterOpacity is
     * read as a percentage: 40 gives alpha 0.4, and a missing value gives 1.0.
     */
    fun applyWaterText(waterTextView: TextView) {
        waterTextView.visibility = View.GONE
        waterTextView.alpha = 1f
        val config = AppStore.getConfig() ?: return
        val waterText = config.waterText
        if (waterText.isNullOrEmpty()) {
            return
        }
        waterTextView.visibility = View.VISIBLE
        waterTextView.text = waterText
        waterTextView.alpha = (config.waterOpacity ?: 100) / 100f
    }

    /**
     * The latest download-failed dialog. Each new one dismisses the previous one, and a retried
     * download or a loaded collection closes it as well.
     */
    private var downloadFailedDialog: DownLoadFailedDialog? = null
    /**
     * Holds the enter-transform listener from bindSharedElementTarget until it fires or the view
     * is destroyed.
     */
    private var sharedElementListener: TransitionListenerAdapter? = null

    /**
     * Decides three things: postponement in onCreate, installation of the container transforms,
     * and which delay gates the entry callback.
     */
    protected fun hasSharedElementName(): Boolean {
        return arguments?.getString(SHARED_ELEMENT_NAME) != null
    }

    /**
     * s is the payload from the model's result; it is handed back to successDownload or
     * failDownload. Branches are tried in order: a live photo, then hdBizhi with a non-empty
     * imageList, then the single images value. Every branch hides the loading view on both success
     * and failure.
     */
    private fun startDownload(s: String, bzRecomment: BzRecommend) {
        payDialog?.dismiss()
        showLoading()
        val downloadUtils = FileDownloader(requireContext())
        // A live photo needs both an image and a video URL. If either is missing, a failure is
        // reported without any download.
        if (bzRecomment.isDownloadLivePhoto) {
            val imageUrl = bzRecomment.livePhoto?.image
            val videoUrl = bzRecomment.livePhoto?.video
            Log.d("testtest", "实况图下载 imageUrl = $imageUrl, videoUrl = $videoUrl")
            if (imageUrl.isNullOrEmpty() || videoUrl.isNullOrEmpty()) {
                hideLoading()
                imageGalleryModel.failDownload(s)
                return
            }

            downloadUtils.downloadLivePhoto(
                "TYPE_DOWNLOAD_LIVE_PHOTO",
                imageUrl,
                videoUrl,
                {
                },
                {
                    hideLoading()
                    val dialog = LotterySuccessDialog
                    activity?.supportFragmentManager?.let { fm ->
                        dialog.tryShow(fm, bzRecomment)
                    }
                    imageGalleryModel.successDownload(s)
                },
                {
                    hideLoading()
                    imageGalleryModel.failDownload(s)
                    it.printStackTrace()
                    Log.d("testtest", "实况图下载报错。。。。")
                }
            )
            return
        }
        // Blank entries are dropped. An hdBizhi item whose list ends up empty falls through to the
        // images value.
        val imageList = bzRecomment.imageList?.filter {
            !it.isBlank()
        } ?: emptyList<String>()
        if (bzRecomment.moxing == "hdBizhi" && imageList.isNotEmpty()) {
            downloadUtils.downloadFiles(
                "TYPE_DOWNLOAD_IMAGE",
                imageList.toMutableList(),
                {

                },
                {
                    hideLoading()
                    val dialog = LotterySuccessDialog
                    activity?.supportFragmentManager?.let { fm ->
                        dialog.tryShow(fm, bzRecomment)
                    }
                    imageGalleryModel.successDownload(s)
                },
                {
                    hideLoading()
                    imageGalleryModel.failDownload(s)
                    it.printStackTrace()
                })
            return
        }

        // With no file to fetch, a failure is reported, so the loading view is not left showing.
        if (bzRecomment.images == null) {
            hideLoading()
            imageGalleryModel.failDownload(s)
            return
        }
        bzRecomment.images?.let {
            // dongtai and dongtaiBizhi always download as video. Any other type downloads as a GIF
            // when the URL ends with gif in any case, such as "A.GIF", and as an image otherwise.
            val fileDownloadType = when (bzRecomment.moxing) {
                "dongtai" -> "TYPE_DOWNLOAD_VIDEO"
                "dongtaiBizhi" -> "TYPE_DOWNLOAD_VIDEO"
                else -> {
                    if (it.lowercase(Locale.getDefault()).endsWith("gif")) {
                        "TYPE_DOWNLOAD_GIF"
                    } else {
                        "TYPE_DOWNLOAD_IMAGE"
                    }
                }
            }
            downloadUtils.download(
                fileDownloadType,
                it,
                { position ->

                },
                {
                    hideLoading()
                    val dialog = LotterySuccessDialog
                    activity?.supportFragmentManager?.let { fm ->
                        dialog.tryShow(fm, bzRecomment)
                    }
                    imageGalleryModel.successDownload(s)
                },
                {
                    hideLoading()
                    imageGalleryModel.failDownload(s)
                    it.printStackTrace()
                    Log.d("testtest", "报错。。。。")
                }
            )
        }
    }

    /**
     * Every success path ends here: a payment, a rewarded ad, or a checkout action of 2 or 3. It
     * asks the model for the download payload.
     */
    private fun unlockRecommend(bzRecommend: BzRecommend) {
        imageGalleryModel.startDownload(bzRecommend)
    }

    /**
     * bizhi, hpBizhi and hdBizhi go through the combined detail-and-checkout request; other types
     * request the download directly. A null item or id does nothing.
     */
    private fun downloadRecommend(bzRecommend: BzRecommend?) {
        downloadFailedDialog?.dismiss()
        if (TextUtils.equals(bzRecommend?.moxing, "bizhi") ||
            TextUtils.equals(bzRecommend?.moxing, "hpBizhi") ||
            TextUtils.equals(bzRecommend?.moxing, "hdBizhi")
        ) {
            val id = bzRecommend?.id ?: return
            imageGalleryModel.loadDetailWithCheckout(id, 1)
            return
        }

        bzRecommend?.id?.let { id ->
            imageGalleryModel.fetchDownload(Gone(requireContext()), id.toString(), bzRecommend, 1)
        }
    }

    /**
     * Both listener methods call requestDownloadPermission again for the same item.
     */
    private fun showDownloadFailedDialog(bzRecommend: BzRecommend?) {
        downloadFailedDialog?.dismiss()
        downloadFailedDialog = DownLoadFailedDialog.show(activity?.supportFragmentManager!!).apply {
            setListener(object : DownLoadFailedDialog.DownLoadFailedDialogListener {
                override fun onCancel() {
                    requestDownloadPermission(bzRecommend)
                }

                override fun onRetry() {
                    requestDownloadPermission(bzRecommend)
                }
            })
        }
    }

    /**
     * Collection version of the dialog above. Both buttons call
     * requestCollectionDownloadPermission again.
     */
    private fun showCollectionDownloadFailedDialog(collectionInfo: CollectionInfo) {
        downloadFailedDialog?.dismiss()
        downloadFailedDialog = DownLoadFailedDialog.show(activity?.supportFragmentManager!!).apply {
            setListener(object : DownLoadFailedDialog.DownLoadFailedDialogListener {
                override fun onCancel() {
                    requestCollectionDownloadPermission(collectionInfo)
                }

                override fun onRetry() {
                    requestCollectionDownloadPermission(collectionInfo)
                }
            })
        }
    }

    /**
     * Rewarded-ad callback for a single item. The reward is recorded with the model as soon as it
     * is earned, but the unlock waits for onClosed, so the download starts after the ad leaves the
     * screen. Closing without a reward does nothing.
     */
    inner class AdsCallBackImp(private val recommend: BzRecommend?) : AdManager.AdCallback{

        private var pendingReward: (() -> Unit)? = null

        override fun onLoadFailed() {

        }

        override fun onLoaded() {

        }

        override fun onRewarded(adtype: HashMap<String, Any>?) {

            imageGalleryModel.recordDownload(recommend?.id,null,adtype)
            pendingReward = ::onReward
        }

        override fun onClicked(p0: String?) {

        }

        override fun onClosed() {
            pendingReward?.invoke()
        }

        override fun onShowFailed() {

        }

        private fun onReward() {
            Log.d("testtest", "testtest onReward  startDownload ....")
            // recommend must be non-null by the time a reward is delivered.
            unlockRecommend(recommend!!)
        }
    }

    /**
     * Actions handled here: 1 preloads a rewarded ad and offers pay, ad or subscription in a
     * dialog; 2 unlocks at once; 3 shows the message as a toast, then unlocks; 4 only shows the
     * message in a one-button dialog. A null checkout or any other action does nothing.
     */
    private fun handlePictureCheckOut(
        recommend: BzRecommend,
        pictureCheckOut: PictureCheckOut?
    ) {
        when(pictureCheckOut?.action) {
            1 ->{
                val ads = AdsCallBackImp(recommend)
                // Preloaded with the same callback instance that onWatchAdsClick later passes to
                // showRewardVideo, so the reward is tied to this item.
                AdManager.getInstance().loadRewardVideo(recommend.id?.toString(),
                    requireContext(),
                    ads)

                val dialog = PayDialogFragment.showPayDialog(
                    pictureCheckOut,
                    recommend,
                    null,
                    activity?.supportFragmentManager!!
                )

                dialog.setPayActionListener(object : PayDialogFragment.PayActionListener {
                    override fun onPayClick(recommend: BzRecommend?, payDialogFragment: PayDialogFragment) {
                        recommend?.let {
                            // cId and id must be non-null. The item is passed along so that the
                            // pay-template observer knows what to unlock.
                            imageGalleryModel.loadPayTemplate(
                                it.cId!!,
                                it.id!!,
                                null,
                                null,
                                null,
                                it,
                            )
                        }
                    }

                    override fun onWatchAdsClick(
                        bzRecommend: BzRecommend?,
                        payDialogFragment: PayDialogFragment
                    ) {
                        val adsManager = AdManager.getInstance()
                        // Uses the outer recommend rather than the parameter, and shows the ad
                        // from the dialog's activity.
                        adsManager.showRewardVideo(recommend.id?.toString(), dialog.requireActivity(), ads)
                    }

                    override fun onSubscribeClick(
                        recommend: BzRecommend?,
                        payDialogFragment: PayDialogFragment
                    ) {
                        // Opens the subscription screen that matches Utils.isSupported(). It
                        // passes the picture's category id as cId when known, then closes the pay
                        // dialog.
                        val frag = if (Utils.isSupported()) {
                            VipRenewFragment()
                        } else {
                            VipFragment()
                        }
                        recommend?.cId?.let { id -> //  图片拥有的分类id
                            val args = Bundle().apply {
                                putInt("cId", id) // 图片拥有的分类id
                            }
                            frag.arguments = args
                        }
                        openFragment(frag, requireActivity(), this@BaseDetailFragment, frag.javaClass.simpleName)
                        payDialogFragment.dismiss()
                    }

                    override fun onCollectionPayClick(payDialogFragment: PayDialogFragment) {

                    }
                })
                payDialog = dialog
            }
            2 -> {
                unlockRecommend(recommend)
            }
            3 -> {
                pictureCheckOut.message?.let {
                    showToast(it)
                }
                unlockRecommend(recommend)
            }
            4 -> {
                pictureCheckOut.message?.let {
                    OneButtonDialogFragment.show(activity?.supportFragmentManager!!, "",
                        it, getString(R.string.ok))
                        .setListener(object : OneButtonDialogFragment.OnButtonClickListener{
                            override fun onClick(dialogFragment: OneButtonDialogFragment) {
                                dialogFragment.dismiss()
                            }

                        })
                }
            }
        }
    }

    /**
     * Only onCollectionPayClick does anything. The collection's andProductId is passed to the
     * dialog in the price position, and cId must be non-null when paying.
     */
    private fun showCollectionPayDialog(collectionInfo: CollectionInfo) {
            val price = collectionInfo.andProductId
            val multiPrice = collectionInfo.multiPrice
            payDialog = PayDialogFragment.showCollectionPayDialog(
                true,
                price,
                multiPrice,
                activity?.supportFragmentManager!!
            )
            payDialog?.setPayActionListener(object : PayDialogFragment.PayActionListener {
                override fun onPayClick(
                    recommend: BzRecommend?,
                    payDialogFragment: PayDialogFragment
                ) {

                }

                override fun onWatchAdsClick(
                    recommend: BzRecommend?,
                    payDialogFragment: PayDialogFragment
                ) {

                }

                override fun onSubscribeClick(
                    recommend: BzRecommend?,
                    payDialogFragment: PayDialogFragment
                ) {

                }

                override fun onCollectionPayClick(payDialogFragment: PayDialogFragment) {
                    imageGalleryModel.loadCollectionPayTemplate(collectionInfo.cId!!, collectionInfo.id, collectionInfo)
                }
            })
    }

    /**
     * Launched in the view lifecycle's scope, so destroying the view cancels a pending action.
     * After the delay, the action is skipped if the fragment is detached, hidden, being removed or
     * has saved state, or if the view is not at least STARTED. With no view lifecycle yet, nothing
     * is scheduled.
     */
    private fun scheduleGalleryEntryAction(delayMillis: Long, action: () -> Unit) {
        val lifecycleOwner = viewLifecycleOwnerLiveData.value ?: return
        lifecycleOwner.lifecycleScope.launch {
            delay(delayMillis)
            if (!isAdded || isHidden || isRemoving || childFragmentManager.isStateSaved) {
                return@launch
            }
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                action()
            }
        }
    }

    /**
     * The enter transform grows from a card with 8dp corners to square corners and fades in; the
     * return transform reverses both. It draws over R.id.container, and FIT_MODE_HEIGHT matches
     * the two bounds by height.
     */
    private fun createContainerTransform(entering: Boolean): MaterialContainerTransform {
        return MaterialContainerTransform().apply {
            drawingViewId = R.id.container
            duration = TRANSITION_DURATION_MS
            interpolator = PathInterpolator(0.2f, 0f, 0f, 1f)
            scrimColor = Color.TRANSPARENT
            fadeMode =
                if (entering) MaterialContainerTransform.FADE_MODE_IN else MaterialContainerTransform.FADE_MODE_OUT
            fitMode = MaterialContainerTransform.FIT_MODE_HEIGHT
            if (entering) {
                startShapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(resources.getDimension(R.dimen.dp8))
                    .build()
                endShapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(0f)
                    .build()
                transitionDirection = MaterialContainerTransform.TRANSITION_DIRECTION_ENTER
            } else {
                startShapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(0f)
                    .build()
                endShapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(resources.getDimension(R.dimen.dp8))
                    .build()
                transitionDirection = MaterialContainerTransform.TRANSITION_DIRECTION_RETURN
            }
        }
    }

    /**
     * SHARED_ELEMENT_NAME is the argument key for the transition name. Durations are in ms: 300
     * for the container transform, 180 for each fade, and 60 before the fade-in begins.
     * SWIPE_ZONE_RATIO is the fraction of view height where the bottom swipe zone starts.
     */
    companion object {
        const val SHARED_ELEMENT_NAME = "sharedElementName"
        private const val TRANSITION_DURATION_MS = 300L
        private const val FADE_DURATION_MS = 180L
        private const val FADE_START_DELAY_MS = 60L

        private const val SWIPE_ZONE_RATIO = 0.65f
    }

}
