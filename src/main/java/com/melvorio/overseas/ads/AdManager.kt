/*
 * Wraps the ATSDK ad mediation library in one shared instance that loads and shows reward video,
 * splash, interstitial and native ads, and passes SDK listener events on to the app's AdCallback.
 * Each ad format keeps its SDK object in its own field. Each show method checks isAdReady and
 * otherwise falls back to the matching load method, so calling show is also how a load gets
 * started. Placement ids come from EndpointConfig, and a missing id goes straight to a callback
 * without creating an SDK object. The userRequested flag, shared by showRewardVideo and the reward
 * listener, decides whether a reward failure shows a toast.
 */
package com.melvorio.overseas.ads

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.nativead.api.ATNative
import com.anythink.network.baidu.BaiduATInitManager
import com.anythink.network.ks.KSATCustomController
import com.anythink.network.ks.KSATInitManager
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashExListener
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashSkipAdListener
import com.anythink.splashad.api.ATSplashSkipInfo
import com.baidu.mobads.sdk.api.BDAdConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kwad.sdk.api.KsCustomController
import com.qq.e.comm.managers.setting.GlobalSetting
import com.melvorio.overseas.R
import com.melvorio.overseas.SuperApplication
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.UmengAnalyticsHelper
import com.melvorio.overseas.utils.Utils
import java.util.UUID

/**
 * The constructor is private, so callers go through getInstance and every screen shares the same
 * ad objects and userRequested flag.
 */
class AdManager private constructor() {

    companion object Holder{
        /**
         * Volatile makes a write from one thread visible to the unsynchronized first read in
         * getInstance.
         */
        @Volatile
        private var instance: AdManager? = null

        private const val TAG = "TopOnHelp"
        /**
         * Uses double-checked locking. The fast path returns an existing instance without locking.
         * Only the first callers enter the lock, and the second null check inside it stops two
         * racing threads from each creating an AdManager.
         */
        fun getInstance(): AdManager {
            return instance ?: synchronized(this) {
                instance ?: AdManager().also { instance = it }
            }
        }

        // Placement ids are currently used unchanged
        private fun resolvePlacementId(rawId: String?): String? {
            return when {
                rawId.isNullOrBlank() -> rawId
                else -> rawId
            }
        }

        /**
         * Caps failure reasons and ad info text before they reach toasts and analytics; for
         * example, a 300-character AdError text is cut to its first 120 characters.
         */
        private const val MAX_REASON_LENGTH = 120
        /**
         * Stage tags for handleRewardFailure. SHOW_STAGE selects the show-failed toast and
         * onShowFailed, and any other value takes the load path.
         */
        private const val LOAD_STAGE = "load"
        private const val SHOW_STAGE = "show"
        /**
         * Prefixes that record where a failure reason came from: an SDK AdError, a fallback text
         * for an empty placement, or neither.
         */
        private const val AD_ERROR_PREFIX = "ad_error"
        private const val LOCAL_EMPTY_PREFIX = "local_empty_placement"
        private const val LOCAL_UNKNOWN_PREFIX = "local_unknown"
    }

    /**
     * Events passed on from every ad format. Splash reports a failed load through onClosed rather
     * than onLoadFailed, and onRewarded also carries show info for splash and interstitial ads.
     */
    interface AdCallback {
        fun onRewarded(rewardData: HashMap<String, Any>?)
        fun onClicked(fromage: String?)
        fun onClosed()
        fun onLoadFailed()
        fun onShowFailed()
        fun onLoaded()
    }

    private var splashAd: ATSplashAd? = null
    private var rewardVideoAd: ATRewardVideoAd? = null
    private var interstitialAd: ATInterstitial? = null
    /**
     * Set by showRewardVideo and cleared by the next load, close or failure. While it is true,
     * handleRewardFailure shows a toast because the user is waiting on the ad.
     */
    private var userRequested = false

    /**
     * Creates a new ATRewardVideoAd on every call, replacing any previous one in rewardVideoAd,
     * and starts loading it. An empty placement id is reported as a load failure through
     * handleRewardFailure without touching the SDK.
     */
    fun loadRewardVideo(bId: String? ,context:Context, callback: AdCallback?) {
        val rewardVideoId = EndpointConfig.getRewardVideoPlacementId()
        if (rewardVideoId.isNullOrEmpty()) {
            Log.d("testtest", "testtest PLACEMENT_ID_JILISHIPING is null ....")
            handleRewardFailure(
                context = context,
                stage = LOAD_STAGE,
                bizId = bId,
                adError = null,
                callback = callback,
                adInfo = null,
                fallbackReason = context.getString(R.string.reward_video_ad_empty_placement)
            )
            return
        }
        // The listener captures this call's bId, context and callback, so events from this ad
        // object go to this caller.
        rewardVideoAd = ATRewardVideoAd(context, rewardVideoId)
        rewardVideoAd?.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdFailed(p0: AdError?) {
                Log.d("testtest", "testtest onRewardedVideoAdFailed .... adError = $p0")
                handleRewardFailure(
                    context = context,
                    stage = LOAD_STAGE,
                    bizId = bId,
                    adError = p0,
                    callback = callback,
                    adInfo = null,
                    fallbackReason = null
                )
            }

            override fun onReward(p0: ATAdInfo?) {
                Log.d("testtest", "testtest onReward ....")
                // Turns the ATAdInfo text into a map through parseToMap, which throws when the
                // text is not a JSON object.
                callback?.onRewarded("$p0".parseToMap())
            }

            override fun onRewardedVideoAdClosed(p0: ATAdInfo?) {
                Log.d("testtest", "testtest onRewardedVideoAdClosed ....")
                // Clearing the flag here means a later failure is reported without a toast until
                // the user asks again.
                userRequested = false
                callback?.onClosed()
            }

            override fun onRewardedVideoAdLoaded() {
                Log.d("testtest", "testtest onRewardedVideoAdLoaded ....")
                // A successful load only clears the flag. It neither shows the ad nor calls
                // onLoaded, so after a showRewardVideo that started this load, another
                // showRewardVideo call is needed to display the ad.
                userRequested = false
            }

            override fun onRewardedVideoAdPlayClicked(p0: ATAdInfo?) {
                Log.d("testtest", "testtest onRewardedVideoAdPlayClicked ....")
            }

            override fun onRewardedVideoAdPlayEnd(p0: ATAdInfo?) {
                Log.d("testtest", "testtest onRewardedVideoAdPlayEnd ....")

            }

            override fun onRewardedVideoAdPlayFailed(p0: AdError?, p1: ATAdInfo?) {
                Log.d(
                    "testtest",
                    "testtest onRewardedVideoAdPlayFailed .... adError = $p0, adInfo = $p1"
                )
                // handleRewardFailure clears userRequested before the reload below, so a failure
                // of that reload shows no toast. The callback may receive onShowFailed now and
                // onLoadFailed later.
                handleRewardFailure(
                    context = context,
                    stage = SHOW_STAGE,
                    bizId = bId,
                    adError = p0,
                    callback = callback,
                    adInfo = p1,
                    fallbackReason = null
                )
                // Reloads at once so another ad can be ready; this replaces rewardVideoAd with a
                // new object and listener.
                loadRewardVideo(bId,context, callback)
            }

            override fun onRewardedVideoAdPlayStart(p0: ATAdInfo?) {
                Log.d("testtest", "testtest onRewardedVideoAdPlayStart ...., adInfo localExtra = ${p0?.localExtra}")
            }

        })
        Log.d("testtest", "testtest mRewardVideoAd?.load()  pref....bid = $bId")
        // Local extra sent with the request: the business id, a device id (OAID when available,
        // otherwise a new random UUID on each load) and the user id. Missing values become empty
        // strings.
        val localMap: MutableMap<String, Any> = HashMap()
        localMap["bId"] = bId?:""
        localMap["UUID"] = Utils.getOrCreateOaid(context)?:UUID.randomUUID().toString()
        localMap["uId"] = AppStore.profile?.id ?: ""

        Log.d("testtest","testtest localMap UUID  = " + localMap["UUID"])
        rewardVideoAd?.setLocalExtra(localMap)

        Log.d("testtest","testtest mRewardVideoAd?.load()  ....bid = $bId")
        rewardVideoAd?.load()
    }

    /**
     * Builds a reason string, shows a toast only when the user asked for the ad, logs an analytics
     * event, resets userRequested and finally calls onShowFailed or onLoadFailed according to
     * stage.
     */
    private fun handleRewardFailure(
        context: Context,
        stage: String,
        bizId: String?,
        adError: AdError?,
        callback: AdCallback?,
        adInfo: ATAdInfo?,
        fallbackReason: String?
    ) {
        // Blank error text counts as absent, so the fallback chain below runs instead.
        val detailMessage = adError?.toString()?.takeIf { it.isNotBlank() }
        // An SDK error wins over fallbackReason, which wins over the generic unknown text. For
        // example, a null adError with fallbackReason "none" gives "local_empty_placement: none".
        val reason = when {
            detailMessage != null -> "$AD_ERROR_PREFIX: $detailMessage"
            fallbackReason != null -> "$LOCAL_EMPTY_PREFIX: $fallbackReason"
            else -> "$LOCAL_UNKNOWN_PREFIX: ${context.getString(R.string.reward_video_ad_unknown_reason)}"
        }
        val limitedReason = reason.take(MAX_REASON_LENGTH)
        // Read before the reset below so the toast and the "user_request" property reflect the
        // state at the time of failure.
        val shouldNotify = userRequested
        if (shouldNotify) {
            val messageRes = if (stage == SHOW_STAGE) {
                R.string.reward_video_ad_show_failed
            } else {
                R.string.reward_video_ad_load_failed
            }
            // The trimmed reason is the format argument of the stage-specific string resource.
            Utils.showToast(context.getString(messageRes, limitedReason))
        }
        UmengAnalyticsHelper.trackEvent(
            eventName = "ad_reward_video_failed",
            properties = mapOf(
                "ad_format" to "reward_video",
                "fail_stage" to stage,
                "placement_id" to (EndpointConfig.getRewardVideoPlacementId() ?: ""),
                "biz_id" to (bizId ?: ""),
                "reason" to limitedReason.take(MAX_REASON_LENGTH),
                "user_request" to if (shouldNotify) "1" else "0",
                "ad_info" to (adInfo?.toString()?.take(MAX_REASON_LENGTH) ?: "")
            )
        )
        // The reset comes before the callback so that a callback which calls showRewardVideo again
        // keeps the true flag it sets.
        userRequested = false
        if (stage == SHOW_STAGE) {
            callback?.onShowFailed()
        } else {
            callback?.onLoadFailed()
        }
    }

    fun onStart(){
    }

    /**
     * Sets the flag first so that a failure of either the show or the fallback load shows a toast.
     * When no ad is ready, this only starts a load; nothing is shown when that load finishes.
     */
    fun showRewardVideo(bId: String?, activity: FragmentActivity,  callback: AdCallback?) {
        userRequested = true
        // Comparing with true sends a null rewardVideoAd down the load branch.
        if (rewardVideoAd?.isAdReady() == true) {
            rewardVideoAd?.show(activity, ATShowConfig.Builder().scenarioId(null).build())
        } else {
            loadRewardVideo(bId,activity, callback)
        }
    }

    /**
     * Loads a splash ad, and onAdLoaded shows it at once. A missing placement id, no fill and
     * dismissal all end in melvorioAdsListener.onClosed, so the caller can move on.
     */
    private fun loadSplash(activity: FragmentActivity, container: ViewGroup, skipView: TextView, melvorioAdsListener: AdCallback) {
        val rawSplashId = EndpointConfig.getSplashPlacementId()
        val splashId = resolvePlacementId(rawSplashId)
        Log.d("testtest", "testtest Spash  PLACEMENT_ID_KAIPING = $splashId")
        if (splashId.isNullOrEmpty()) {
            Log.d("testtest", "testtest PLACEMENT_ID_KAIPING is null ....")
            melvorioAdsListener.onClosed()
            return
        }
        splashAd = ATSplashAd(activity, splashId, object : ATSplashExListener {
            override fun onAdClick(p0: ATAdInfo?) {
                Log.d("testtest", "testtest Spash  onAdClick")
                melvorioAdsListener.onClicked("$p0")
            }

            override fun onAdDismiss(tuadInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
                Log.d("testtest", "testtest Spash  onAdDismiss tuadInfo = $tuadInfo")
                Log.d("testtest", "testtest Spash  onAdDismiss extraInfo = $extraInfo")
                melvorioAdsListener.onClosed()
            }

            override fun onNoAdError(p0: AdError?) {
                Log.d("testtest", "testtest Spash  onNoAdError p0 = $p0")
                melvorioAdsListener.onClosed()
            }

            override fun onDeeplinkCallback(p0: ATAdInfo?, p1: Boolean) {

            }
            // A timeout is only logged; the listener hears nothing from this callback.
            override fun onAdLoadTimeout() {
                Log.d("testtest", "testtest Spash  load timeOut")
            }

            override fun onSplashAdReward(p0: ATAdInfo?) {

            }

            // showSplash checks isAdReady. When the ad is ready, it shows into the container;
            // otherwise it calls loadSplash again, which creates a new ATSplashAd.
            override fun onAdLoaded(p0: Boolean) {
                Log.d("testtest", "testtest Spash  onAdLoaded")
                melvorioAdsListener.onLoaded()
                showSplash(activity, container, skipView, melvorioAdsListener)
            }

            override fun onDownloadConfirm(
                p0: Context?,
                p1: ATAdInfo?,
                p2: ATNetworkConfirmInfo?
            ) {

            }

            override fun onAdShow(tuadInfo: ATAdInfo?) {
                Log.d("testtest", "testtest Spash  onAdShow tuadInfo = $tuadInfo")
                melvorioAdsListener.onRewarded(tuadInfo?.toString()?.parseToMap())
            }
        })
        splashAd?.loadAd()
    }

    fun prepareSplashContainer(viewGroup: ViewGroup) {
    }

    /**
     * Shows a ready splash with the custom skip view, or otherwise loads one. loadSplash calls
     * back into this method after loading, so the two methods form a load-then-show cycle.
     */
    fun showSplash(
        activity: FragmentActivity,
        container: ViewGroup,
        skipView: TextView,
        melvorioAdsListener: AdCallback
    ) {
        if (splashAd?.isAdReady() == true) {
            val info = ATSplashSkipInfo(skipView, object : ATSplashSkipAdListener {
                override fun isSupportCustomSkipView(p0: Boolean) {
                    // The SDK reports whether the custom skip view is supported, and the view is
                    // hidden when it is not.
                    skipView.visibility = if (p0) View.VISIBLE else View.GONE
                }

                override fun onAdTick(p0: Long, p1: Long) {
                    // Treats p1 as milliseconds and truncates it to whole seconds; for example,
                    // 4700 shows "4s | Skip".
                    val m = (p1 / 1000).toInt()
                    skipView.text = "${m}s | Skip"
                }

            })
            splashAd?.show(activity, container, info, ATShowConfig.Builder().scenarioId(null).build())

        } else {
            loadSplash(activity, container, skipView, melvorioAdsListener)
        }
    }

    /**
     * Dropping the reference means the next showSplash starts with a new load.
     */
    fun clearSplash() {
        splashAd = null
    }

    /**
     * Creates the ATInterstitial and its listener only once, and later calls reuse them. Events
     * keep going to the first call's melvorioAdsListener until releaseInterstitial clears the
     * object.
     */
    fun loadInterstitial(activity: FragmentActivity, melvorioAdsListener: AdCallback?) {
        val intId =  EndpointConfig.getInterstitialPlacementId()
        val rId =  resolvePlacementId(intId)
        if (rId.isNullOrEmpty()) {
            Log.d("testtest", "testtest PLACEMENT_ID_CHAPING is null ....")
            melvorioAdsListener?.onLoadFailed()
            return
        }
        if (interstitialAd == null) {
            interstitialAd = ATInterstitial(activity, rId)
            interstitialAd?.setAdListener(object : ATInterstitialListener {
                override fun onInterstitialAdLoaded() {
                    Log.d("testtest", "testtest onInterstitialAdLoaded ....")
                    melvorioAdsListener?.onLoaded()
                }

                override fun onInterstitialAdLoadFail(p0: AdError?) {
                    Log.d("testtest", "testtest onInterstitialAdLoadFail ....")
                    melvorioAdsListener?.onLoadFailed()
                }

                override fun onInterstitialAdClicked(p0: ATAdInfo?) {
                    Log.d("testtest", "testtest onInterstitialAdClicked ....")
                    melvorioAdsListener?.onClicked("$p0")
                }

                override fun onInterstitialAdShow(p0: ATAdInfo?) {
                    Log.d("testtest", "testtest onInterstitialAdShow ....")
                    melvorioAdsListener?.onRewarded("$p0".parseToMap())
                }

                override fun onInterstitialAdClose(p0: ATAdInfo?) {
                    Log.d("testtest", "testtest onInterstitialAdClose ....")
                    melvorioAdsListener?.onClosed()
                }

                override fun onInterstitialAdVideoStart(p0: ATAdInfo?) {
                    Log.d("testtest", "testtest onInterstitialAdVideoStart ....")
                }

                override fun onInterstitialAdVideoEnd(p0: ATAdInfo?) {
                    Log.d("testtest", "testtest onInterstitialAdVideoEnd ....")
                }

                override fun onInterstitialAdVideoError(p0: AdError?) {
                    Log.d("testtest", "testtest onInterstitialAdVideoError ....")
                    melvorioAdsListener?.onShowFailed()
                }
            })
        }
        // load runs on every call, even when an ad is already ready.
        interstitialAd?.load()
        Log.d("testtest", "testtest mInterstitialAd.isAdReady = ${interstitialAd?.isAdReady()}")
    }


    /**
     * Returns true only when a ready ad was shown. False means a load was started instead and the
     * caller has to try again later.
     */
    fun showInterstitial(activity: FragmentActivity, melvorioAdsListener: AdCallback?): Boolean {
        if (interstitialAd?.isAdReady() == true) {
            interstitialAd?.show(activity, ATShowConfig.Builder().scenarioId(null)?.build())
            return true
        } else {
            loadInterstitial(activity, melvorioAdsListener)
        }
        return false
    }

    /**
     * Detaches the listener first so the old object's events stop reaching the captured listener.
     * It then drops the object so the next loadInterstitial builds a new one with the new
     * listener.
     */
    fun releaseInterstitial() {

        interstitialAd?.setAdListener(null)
        interstitialAd = null
    }

    /**
     * Returns an ATNative for the native placement that has not been loaded yet, or null when no
     * placement id is set.
     */
    fun createNativeAd(context: Context, view: View): ATNative? {
        val placementId =  resolvePlacementId(EndpointConfig.getNativePlacementId())
        if (placementId.isNullOrEmpty()) {
            return null
        }
        val nativeAd = ATNative(context, placementId, null)
        val width = view.measuredWidth
        // Height is three quarters of the measured width; for example, 360 px wide gives 270.0,
        // which is stored as 270.
        val height = width * 3 / 4f
        val map: MutableMap<String, Any> = LinkedHashMap()

        // measuredWidth is 0 until the view has been measured. In that case no local extra is set.
        if(width != 0){
            Log.d("testtest", "testtest BaseAdsAdapter  width = $width,  height = $height ")
            map["key_width"] = width
            map["key_height"] = height.toInt()
            map["gdtad_height"] = -2
            nativeAd.setLocalExtra(map.toMap())

        }
        return nativeAd

    }


    /**
     * Gson parses the JSON object text into a map, turning JSON numbers into Double values. Text
     * that is not valid JSON makes Gson throw JsonSyntaxException.
     */
    fun String.parseToMap(): HashMap<String, Any> {
        val gson = Gson()
        val mapType = object : TypeToken<HashMap<String, Any>>() {}.type
        return gson.fromJson(this, mapType)
    }


    /**
     * Applies the adapter settings for BDAdConfig, GlobalSetting and KSATInitManager first, then
     * initializes and starts ATSDK.
     */
    fun initAds() {
        val baiduBuilder = BDAdConfig.Builder()
            .putExtraParam("pk_change_rc", "false")
            .putExtraParam("mi_market_rc", "false")
        BaiduATInitManager.getInstance().setBDAdConfigBuilder(baiduBuilder)
        // Turns off install-status collection in GlobalSetting and passes a
        // conversion-optimization map.
        GlobalSetting.setEnableCollectAppInstallStatus(false)
        val optimizeInfo: MutableMap<String, Any> = mutableMapOf()
        optimizeInfo["hieib"] = false
        GlobalSetting.setConvOptimizeInfo(optimizeInfo)
        // Gives the KS adapter a controller whose canReadInstalledPackages always returns false.
        KSATInitManager.getInstance().setKSATCustomController(object : KSATCustomController() {
            override fun getKsCustomeController(): KsCustomController {
                return object : KsCustomController() {
                    override fun canReadInstalledPackages(): Boolean {
                        return false
                    }
                }
            }
        })
        val appId = "YOUR_TOPON_APP_ID"
        val appKey = "YOUR_TOPON_APP_KEY"
        // Initializes with the instance from SuperApplication rather than an activity, then calls
        // start.
        ATSDK.init(SuperApplication.getInstance(), appId, appKey)
        ATSDK.start()
    }
}
