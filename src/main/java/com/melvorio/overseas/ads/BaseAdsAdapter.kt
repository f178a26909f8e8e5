/*
 * Base RecyclerView adapter that mixes native ad rows into a list of items of type T and manages
 * the lifetime of those ads. interleaveAds inserts subclass-made placeholder items into the data.
 * When such a row binds, bindAdHolder takes an ad from the loader, records it in a capped cache,
 * and either renders it or collapses the row. Rendered ads are kept in a map so pauseAllAds and
 * resumeAllAds reach them, while recycling a row pauses its ad and closing a row destroys it.
 * initNativeAdLoader must run before binding for any ad to appear.
 */
package com.melvorio.overseas.ads

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.ATNativeView
import com.anythink.nativead.api.NativeAd
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvorio.overseas.R
import com.melvorio.overseas.databinding.ItemAdsLayoutBinding
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * adsCallBack receives each impression's ad info as a map, or null when the SDK supplies no info.
 */
abstract class BaseAdsAdapter<T>(
    val context: Context,
    private val adsCallBack: (adsJson: HashMap<String, Any>?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const  val AD_TYPE = 9999
    }

    /**
     * Stays null until initNativeAdLoader runs; every loader call is null-safe, so without a
     * loader no ad is fetched and ad rows collapse.
     */
    var nativeAdLoader: ATNative? = null
    /**
     * Counts items passed through interleaveAds across calls, so ad spacing carries on from one
     * batch of data to the next; appendAdItem resets it.
     */
    private var adCounter = 0
    private var paused = false



    /**
     * Beans that received an ad from the loader, oldest first; trackAdCache caps this list and
     * destroys the oldest ad.
     */
    private val adsList: MutableList<AdsBean> = ArrayList<AdsBean>()
    fun initNativeAdLoader(renderItem: View) {
        nativeAdLoader = AdManager.getInstance().createNativeAd(context, renderItem)
    }

    abstract fun removeAdAt(adapterPosition: Int)
    abstract fun getAdsList(): List<AdsBean?>?

    private val adsMap: ConcurrentMap<String, NativeAd> = ConcurrentHashMap<String, NativeAd>()

    /**
     * adBean links the row to the bean it currently shows, so recycling and closing can reach that
     * bean's ad.
     */
    inner class AdsViewHolder(binding: ItemAdsLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        val adContainerRoot: View = binding.container
        val adContainer: ATNativeView = binding.adContainer
        val nativeAdRoot: View = binding.selfRenderView.root
        val forceCloseButton: View = binding.forceCloseButton
        var adBean: AdsBean? = null
        init {
            // Takes the same release path as the SDK's dislike callback.
            forceCloseButton.setOnClickListener { releaseAd(this) }
        }
    }

    /**
     * Parses a JSON object string into a map through Gson; malformed input makes Gson throw.
     */
    fun String.parseJsonToMap(): HashMap<String, Any> {
        val gson = Gson()
        val type: Type = object : TypeToken<HashMap<String, Any>>() {}.type
        return gson.fromJson(this, type)
    }

    abstract fun getAdAt(position: Int): AdsBean?
    abstract fun createAdItem(): T

    // 广告缓存上限
    private val adsInterval = 20

    /**
     * Spliced advertising data
     */
    fun interleaveAds(dataList: MutableList<T>, interval: Int): MutableList<T> {
        val result: MutableList<T> = ArrayList<T>()
        // A list shorter than interval gets a single ad at its end instead; appendAdItem adds that
        // ad to dataList itself and resets the counter.
        if (dataList.size < interval) {
            result.addAll(appendAdItem(dataList))
            return result
        }
        for (item in dataList) {
            // Example: with interval 5 and a counter starting at 0, twelve items become item0 to
            // item4, ad, item5 to item9, ad, item10, item11, and the counter ends at 12, so the
            // next call's first ad lands at count 15.
            if (adCounter > 0 && adCounter % interval == 0) {
                result.add(createAdItem())
            }
            result.add(item)
            adCounter++
        }
        return result
    }

    /**
     * At least one ad exists in the end of the data
     */
    open fun appendAdItem(dataList: MutableList<T>): MutableList<T> {
        // Restarts the spacing so the next interleaveAds call counts from zero.
        resetAdCounter()
        dataList.add(createAdItem())
        return dataList
    }

    fun onCreateAdsViewHolder(parent: ViewGroup): AdsViewHolder {
        val binding = ItemAdsLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        val layoutParams = binding.getRoot().getLayoutParams()
        // Makes ad rows span every column of a staggered grid.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.setFullSpan(true)
        }
        return AdsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Other holder types are left untouched here.
        if (holder is BaseAdsAdapter<T>.AdsViewHolder) {
            bindAdHolder(holder, position)
        }
    }

    private fun bindAdHolder(holder: AdsViewHolder, position: Int) {
        // Re-enabled on every bind because releaseAd disables it and holders are reused.
        holder.forceCloseButton.isEnabled = true
        val adsBean = getAdAt(position)
        // With no bean at this position, the row keeps whatever it last showed.
        if (adsBean == null) {
            return
        }
        var needLoadNew = false
        // Only a bean without an ad takes one from the loader; a bean that already has an ad shows
        // the same ad again on rebind.
        if (adsBean.nativeAd == null) {
            adsBean.nativeAd = nativeAdLoader?.getNativeAd()
            needLoadNew = true
        }
        //确认加载完成,但是实际上广告为空
        if (needLoadNew || adsBean.nativeAd == null) {
            // Taking an ad triggers a new request so the loader has one ready for the next slot.
            nativeAdLoader?.makeAdRequest()
        }
        trackAdCache(adsBean, needLoadNew)
        renderAd(adsBean.nativeAd, holder, adsBean)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseAdsAdapter<T>.AdsViewHolder) {
            val nativeAd = holder.adBean?.nativeAd
            if (nativeAd != null) {
                // The two-argument remove drops the entry only while it still maps to this ad;
                // once removed, pauseAllAds and resumeAllAds no longer reach the ad.
                adsMap.remove(nativeAd.hashCode().toString(), nativeAd)
                nativeAd.onPause()
            }
        }
    }

    private fun trackAdCache(adsBean: AdsBean, isNeedLoadNew: Boolean) {
        if (isNeedLoadNew && adsBean.nativeAd != null) {
            adsList.add(adsBean)
        }
        // 当广告缓存超过上限时，销毁最早的广告
        if (adsList.size > adsInterval) {
            // Example: with a limit of 20, a 21st tracked bean causes the first bean's ad to be
            // destroyed and cleared, so that bean fetches a fresh ad if it binds again.
            val oldAd = adsList.get(0)
            oldAd.nativeAd?.let { nativeAd ->
                adsMap.remove(nativeAd.hashCode().toString(), nativeAd)
                nativeAd.destory()
            }
            oldAd.nativeAd = null
            adsList.remove(oldAd)
        }
    }

    private fun renderAd(nativeAd: NativeAd?, holder: AdsViewHolder, adsBean: AdsBean) {
        if (nativeAd != null) {
            holder.itemView.visibility = View.VISIBLE
            val layoutParams = holder.itemView.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemView.layoutParams = layoutParams

            val slp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            slp.gravity = Gravity.CENTER_HORIZONTAL
            holder.adContainer.layoutParams = slp
            holder.adBean = adsBean
            // Keyed by the ad's hash code so that pause and resume reach every rendered ad.
            adsMap[nativeAd.hashCode().toString()] = nativeAd
            setupNativeAd(nativeAd, holder)
        } else {
            val layoutParams = holder.itemView.layoutParams
            // Without an ad, the row shrinks to zero size and is hidden, so the empty slot takes
            // up no room.
            holder.itemView.visibility = View.GONE
            layoutParams.height = 0
            layoutParams.width = 0
            holder.itemView.layoutParams = layoutParams
        }
    }

    private fun setupNativeAd(nativeAd: NativeAd, holder: AdsViewHolder) {

        nativeAd.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(atNativeAdView: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                Log.d("testtest", "testtest nativedAd onAdImpressed")
                // The ad info's string form is parsed as JSON and passed to adsCallBack; null info
                // yields a null map.
                val adsJson = atAdInfo?.let { it.toString().parseJsonToMap() }
                adsCallBack(adsJson)
            }

            override fun onAdClicked(atNativeAdView: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                Log.d("testtest", "testtest nativedAd onAdClicked")
            }

            override fun onAdVideoStart(atNativeAdView: ATNativeAdView?) {
                Log.d("testtest", "testtest nativedAd onAdVideoStart")
            }

            override fun onAdVideoEnd(atNativeAdView: ATNativeAdView?) {
                Log.d("testtest", "testtest nativedAd onAdVideoEnd")
            }

            override fun onAdVideoProgress(atNativeAdView: ATNativeAdView?, i: Int) {
                Log.d("testtest", "testtest nativedAd onAdVideoProgress")
            }
        })

        nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
            override fun onAdCloseButtonClick(nativeView: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                // Closing the ad through its own close control removes the row, just as
                // forceCloseButton does.
                releaseAd(holder)
            }
        })
        try {

            // Clears any views left from the previous ad this reused holder showed.
            holder.adContainer.removeAllViews()
            var info2: ATNativePrepareInfo? = null
            Log.d("testtest", "testtest BaseAdsAdapter  nativedAd.isNativeExpress = "+nativeAd.isNativeExpress+" ")
            // Express ads render their own view, so the self-rendered layout is hidden and prepare
            // receives no info.
            if (nativeAd.isNativeExpress) {
                nativeAd.renderAdContainer(holder.adContainer, null)
                holder.nativeAdRoot.visibility = View.GONE
            }else{
                // Self-rendered ads fill nativeAdRoot from the ad's material; info1 goes to the
                // binder and then on to prepare.
                val info1: ATNativePrepareInfo = ATNativePrepareInfo()
                info2 = info1
                holder.nativeAdRoot.visibility = View.VISIBLE
                NativeAdBinder.bindNativeAd(
                    holder.adContainer.context,
                    nativeAd.adMaterial,
                    holder.nativeAdRoot,
                    info1
                )
                val btnClose = holder.nativeAdRoot.findViewById<View>(R.id.native_ad_close)
                // The layout's own close view stays hidden, leaving closing to forceCloseButton
                // and the dislike callback.
                btnClose.visibility = View.GONE
                nativeAd.renderAdContainer(holder.adContainer, holder.nativeAdRoot)
            }

            nativeAd.prepare(holder.adContainer, info2)
            nativeAd.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun releaseAd(viewHolder: AdsViewHolder) {
        val position = viewHolder.adapterPosition;
        // A holder that no longer has an adapter position has nothing to remove, so the call does
        // nothing.
        if (position == RecyclerView.NO_POSITION) return

        // Disabled at once so that a second tap cannot remove another row; bindAdHolder enables it
        // again.
        viewHolder.forceCloseButton.isEnabled = false
        val adsBean = viewHolder.adBean
        if (adsBean != null) {
            adsBean.nativeAd?.let { nativeAd ->
                adsMap.remove(nativeAd.hashCode().toString(), nativeAd) // 从维护对象中移除
                nativeAd.onPause()
                nativeAd.destory()
            }
            adsBean.nativeAd = null
            adsList.remove(adsBean)
        }
        viewHolder.adBean = null
        viewHolder.adContainer.removeAllViews()

        // The subclass removes the item at this position from its data.
        removeAdAt(position)

    }

    fun destroyAllAds() {
        // Destroys the ads held by whatever beans the subclass reports.
        getAdsList()?.forEach {
            it?.nativeAd?.destory()
        }
    }


    fun pauseAllAds() {
        // Reaches only ads that are currently rendered and have not been recycled or released.
        adsMap.forEach { (_, ad) -> ad.onPause() }
    }

    fun resumeAllAds() {
        adsMap.forEach { (_, ad) -> ad.onResume() }
    }


    fun resetAdCounter() {
        adCounter = 0
    }

}
