/*
 * Collects app-wide helpers: device and app identity values for requests, text formatting, toasts,
 * a persisted device id, a once-per-day VIP dialog gate, and navigation into detail and login
 * screens. Persisted state lives in one SharedPreferences file from getPrefs, which both
 * getOrCreateOaid and checkNewDay read and write. The in-memory oaid field is filled by setOaid
 * and consulted by getOrCreateOaid. openDetail first calls prepareGalleryTransition, which may
 * give the tapped image a unique transition name and hook an exit callback on the fragment holding
 * it. It then picks a detail fragment by the item's moxing value and pushes it.
 */
package com.melvorio.overseas.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.icu.text.SimpleDateFormat
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.LruCache
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.melvorio.overseas.R
import com.melvorio.overseas.SuperApplication
import com.melvorio.overseas.extension.pushFragment
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.ui.base.BaseFragment
import com.melvorio.overseas.ui.dialog.VipDayDialogFragment
import com.melvorio.overseas.ui.imageVideoDetail.BackImageDetailFragment
import com.melvorio.overseas.ui.imageVideoDetail.BiaoQingDetailFragment
import com.melvorio.overseas.ui.imageVideoDetail.HengpingImageGalleryFragment
import com.melvorio.overseas.ui.imageVideoDetail.ImageGalleryFragment
import com.melvorio.overseas.ui.imageVideoDetail.InteractiveWallpaperFragment
import com.melvorio.overseas.ui.imageVideoDetail.TouxiangDetailFragment
import com.melvorio.overseas.ui.login.LoginFragment
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale
import java.util.UUID

object Utils {

    /**
     * Held only in memory: setOaid writes it, and getOrCreateOaid reads it and may replace an
     * invalid value with a random UUID.
     */
    private var oaid: String? = null

    /**
     * The object itself, for callers written as Utils.instance.x().
     */
    val instance: Utils
        get() = this

    /**
     * Only the OS release is read at runtime; the app version text is fixed here and also returned
     * separately by getAppVersion, so the two must be kept in step.
     */
    fun getUserAgent(): String {
        return "MelvoRio/1.8.11 (com.melvorio.overseas; build:123; Android ${Build.VERSION.RELEASE}) okhttp/4.9.1"
    }

    fun highlightNumbers(input: String): SpannableString {
        // Group 1 takes everything before the first digit and group 2 the following run of digits,
        // dots and commas. Because find scans from index 0, any input containing a digit matches
        // from its start. For example, "Save 30.5% off" gives text "Save " and numbers "30.5".
        val regex = """([^\d]*)([\d.,]+)""".toRegex()
        val matchResult = regex.find(input) ?: return SpannableString(input)

        val (text, numbers) = matchResult.destructured

        val spannable = SpannableString(input)

        // A 1f span keeps the prefix at normal size; an input starting with a digit has an empty
        // prefix and gets no span.
        if (text.isNotEmpty()) {
            spannable.setSpan(
                RelativeSizeSpan(1f),
                0,
                text.length,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The enlarged span runs from the first digit to the end of the input, not just over the
        // number. In the example above, all of "30.5% off" is scaled to 1.6x.
        if (numbers.isNotEmpty()) {

            spannable.setSpan(
                RelativeSizeSpan(1.6f),
                text.length,
                input.length,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }


    /**
     * Delegates to RichTextHelper.showHtml with the given context, view and HTML.
     */
    fun renderHtml(
        html: String,
        context: Context,
        textView: TextView,
        postDelayMethod: (() -> Unit)? = null
    ) {
        RichTextHelper.showHtml(context, textView, html)
    }

    /**
     * Prefixes the price with a fixed currency sign character; the text is not parsed or checked.
     */
    fun formatPrice(price: String): String {
        return "\uffe5$price"
    }

    /**
     * 显示 Toast 消息
     * @param message 要显示的消息内容
     */
    fun showToast(message: String) {
        // Uses the application instance as context, so this can be called without an Activity
        // reference; the duration is always short.
        Toast.makeText(
            SuperApplication.getInstance(),
            message,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * 显示 Toast 消息（带时长控制）
     * @param message 要显示的消息内容
     * @param duration 显示时长（Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG）
     */
    fun showToastWithDuration(message: String, duration: Int) {
        // Same as showToast, but the duration is passed straight to Toast.makeText.
        Toast.makeText(
            SuperApplication.getInstance(),
            message,
            duration
        ).show()
    }

    /**
     * LruCache counts each entry as size 1 unless sizeOf is overridden, so at most 10 drawables
     * are kept and the least recently used one is evicted first.
     */
    private val drawableCache = LruCache<String, Drawable>(10) // 最多存储10个drawable

    fun getDeviceModelName(): String? {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Avoids repeating the maker when the model already starts with it, and the check is
        // case-sensitive. Maker "Foo" with model "Foo 5" stays "Foo 5", while model "Bar" becomes
        // "Foo Bar".
        return if (model.startsWith(manufacturer)) model else "$manufacturer $model"
    }

    @SuppressLint("HardwareIds")
    fun getOrCreateOaid(context: Context?, isDebug:Boolean = false): String? {
        //获取本地存储的 oaid
        val perfs = getPrefs()
        // A stored id always wins, so once one is saved the later steps never run and the same id
        // is returned across launches.
        var value = perfs?.getString("UUID_KEY_OAID", null)
        if (!value.isNullOrEmpty()) {
            return value
        }
        //全局 oaid 不合法时重新生成
        if (!oaid.isNullOrEmpty() && !isValidOaid(oaid)) {
            oaid = UUID.randomUUID().toString()
        }
        //如果全局 oaid 仍为空，则创建
        value = if (isDebug || oaid.isNullOrEmpty() || oaid!!.isEmpty() || !isValidOaid(oaid)) {
            UUID.randomUUID().toString()
        } else {
            oaid
        }
        //将全局 oaid 记录本地
        if (!isDebug && !oaid.isNullOrEmpty()) {
            getPrefs()?.edit()?.putString("UUID_KEY_OAID", oaid)?.commit()
        }
        return value
    }

    fun getManufacturer(): String? {
        return Build.MANUFACTURER
    }

    fun getModel(): String? {
        return Build.MODEL
    }

    fun getOaid(): String? {
        return oaid
    }

    fun setOaid(oaid: String?) {
        this.oaid = oaid
    }

    fun getOsName(): String? {
        return "Android"
    }

    fun getAppVersion():String{
        return "1.8.11"
    }

    fun getOsVersion(): String? {
        return Build.VERSION.RELEASE
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? {
        // A null ANDROID_ID and any exception from the lookup both map to an empty string, so
        // callers get "" rather than null.
        return try {
            val androidId = Settings.Secure.getString(
                SuperApplication.getInstance().contentResolver,
                Settings.Secure.ANDROID_ID
            )
            Log.d("testtest","testtest  androidId = "+androidId)
            if (androidId == null) {
                ""
            } else {
                androidId
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun getAppPackageTag(): String {
        // For example, package name a.b gives "cn.android.a.b".
        return "cn.android.${SuperApplication.getInstance().packageName}"
    }

    /**
     * The distribution channel from the manifest's application meta-data "CHANNEL"; "china", the
     * name the about page shows, when none is set.
     */
    fun getAppChannel(context: Context): String {
        val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return appInfo.metaData?.getString("CHANNEL") ?: "china"
    }

    fun isValidOaid(oaid: String?): Boolean {
        // Null, empty, or starting with "00000" counts as invalid; any other text is accepted,
        // whether or not it has UUID form.
        return oaid != null && oaid.length > 0 && !oaid.startsWith("00000")
    }

    fun getPrefs(): SharedPreferences? {
        val context = SuperApplication.getInstance().applicationContext
        // This is the single preferences file holding both "UUID_KEY_OAID" and "currentDay"; the
        // result is null only when the application context is null.
        return context?.getSharedPreferences("", Context.MODE_PRIVATE)
    }

    fun isSupported(): Boolean {
        return true
    }

    fun formatMonthDay(timestamp: Long): String {
        Log.d("testtest","testtest  timestamp = "+timestamp)
        // The timestamp must be in milliseconds since the epoch; it is formatted in the default
        // time zone.
        return SimpleDateFormat("MM-dd").format(Date(timestamp))
    }

    fun formatDateTime(timestamp: Long): String {
        Log.d("testtest","testtest  timestamp = "+timestamp)
        // HH gives a 24-hour clock; the same millisecond and time-zone rules as formatMonthDay
        // apply.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(timestamp))
    }


    fun isWallpaperType(type: String?): Boolean {
        // A null type gives false, and the match is exact and case-sensitive. Of these types, only
        // "bizhi", "hpBizhi" and "hdBizhi" can get a shared-element transition in
        // prepareGalleryTransition.
        return type?.let {
            it == "dongtaiBizhi" ||
                    it == "bizhi" ||
                    it == "hdBizhi" ||
                    it == "hpBizhi" ||
                    it == "dongtai"
        } ?: false
    }


    /* 判断今天是否为首次调用，并记录当天日期 */
    private fun checkNewDay(): Boolean {
        val perfs = getPrefs()
        // A missing stored value counts as a different day, so the first call ever returns true.
        val lastDay = perfs?.getString("currentDay", "") ?: ""
        // The day boundary follows the default time zone. Because the code only tests for
        // equality, any change of date, forward or back, counts as a new day.
        val currentDay = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        if (currentDay == lastDay) {
            return false
        }
        // The day is recorded on the first true result, so later calls on the same day return
        // false.
        getPrefs()?.edit()?.putString("currentDay", currentDay)?.commit();
        return true;
    }

    fun showVipDayDialog(
        supportFragmentManager: FragmentManager,
        buttonClickListener: VipDayDialogFragment.ButtonClickListener?
    ) {
        // A null profile fails both checks, so no dialog is shown. Eligibility is tested before
        // checkNewDay, so the day is only marked as seen when the dialog can actually appear.
        if (AppStore.profile?.canTrail == true && AppStore.profile?.isVip == false) {
            if (checkNewDay()) {
                VipDayDialogFragment.newInstance(supportFragmentManager)
                    .setListener(buttonClickListener)
            }
        }
    }

    /**
     * 打开图片详情页
     */
    fun openDetail(
        bzDetail: BzRecommend,
        fragment: BaseFragment<*>,
        isFromScheme: Boolean = false
    ) {
        // This runs before the type switch for every item. It returns null for everything except
        // non-deep-link "bizhi", "hpBizhi" and "hdBizhi" items whose tapped image is still on
        // screen.
        val transitionSource = prepareGalleryTransition(fragment, bzDetail, isFromScheme)
        // Branches are tested in order, and a moxing value that matches none of them opens
        // nothing.
        when {
            bzDetail.moxing == "touxiang" -> {
                // 头像
                val detailFragment = TouxiangDetailFragment()
                val args = Bundle()
                args.putParcelable("bzDetail", bzDetail)
                args.putBoolean("isDeepLink", isFromScheme)
                detailFragment.arguments = args

                detailFragment.pushFragment(
                    activity = fragment.requireActivity(),
                    parentFragment = fragment,
                    tag = "TouxiangDetailFragment",
                )
            }

            bzDetail.moxing == "beijing" -> {
                // 背景
                val detailFragment = BackImageDetailFragment()
                val args = Bundle()
                args.putParcelable("bzDetail", bzDetail)
                args.putBoolean("isDeepLink", isFromScheme)
                detailFragment.arguments = args

                detailFragment.pushFragment(
                    activity = fragment.requireActivity(),
                    parentFragment = fragment,
                    tag = "BackImageDetailFragment",
                )
            }

            Utils.isWallpaperType(bzDetail.moxing) -> {
                // "hpBizhi" and "hdBizhi" get their own screens; the other wallpaper types,
                // "bizhi", "dongtai" and "dongtaiBizhi", use ImageGalleryFragment.
                val detailFragment = when (bzDetail.moxing) {
                    "hpBizhi" -> HengpingImageGalleryFragment()
                    "hdBizhi" -> InteractiveWallpaperFragment()
                    else -> ImageGalleryFragment()
                }
                val args = Bundle()
                args.putParcelable("bzDetail", bzDetail)
                args.putBoolean("isDeepLink", isFromScheme)
                // The target fragment reads this name to match the shared element; it is absent
                // when there is no transition source.
                transitionSource?.name?.let { args.putString("sharedElementName", it) }
                detailFragment.arguments = args

                // With a shared element, the fragment is parented on the owner of the image and
                // the custom animations are set to 0, so only the shared-element transition runs.
                // Without one, the zoom and fade animations are used.
                detailFragment.pushFragment(
                    activity = fragment.requireActivity(),
                    parentFragment = transitionSource?.owner ?: fragment,
                    tag = detailFragment.javaClass.simpleName,
                    enterAnim = if (transitionSource == null) R.anim.gallery_zoom_in else 0,
                    exitAnim = if (transitionSource == null) R.anim.gallery_fade_out else 0,
                    popEnterAnim = if (transitionSource == null) R.anim.gallery_fade_in else 0,
                    popExitAnim = if (transitionSource == null) R.anim.gallery_zoom_out else 0,
                    sharedElement = transitionSource?.view,
                    sharedElementName = transitionSource?.name
                )
            }

            bzDetail.moxing == "biaoqing" -> {
                // 表情包
                val detailFragment = BiaoQingDetailFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("bzDetail", bzDetail)
                        putBoolean("isDeepLink", isFromScheme)
                    }
                }

                detailFragment.pushFragment(
                    activity = fragment.requireActivity(),
                    parentFragment = fragment,
                    tag = "BiaoQingDetailFragment",
                )
            }
        }
    }

    /**
     * Bundles what a shared-element push needs: the fragment whose view holds the image, the image
     * view, and the transition name assigned to it.
     */
    private data class GalleryTransitionSource(
        val owner: Fragment,
        val view: View,
        val name: String,
    )

    private fun prepareGalleryTransition(
        launcher: BaseFragment<*>,
        bzDetail: BzRecommend,
        isFromScheme: Boolean,
    ): GalleryTransitionSource? {
        /**
         * The pending image view is rejected for deep links, for views that are detached or not
         * yet measured (zero width or height), and for non-gallery types. Any rejection returns
         * null, and openDetail then falls back to plain animations.
         */
        val sourceView = launcher.takePendingImageView(bzDetail.id)
            ?.takeIf { view ->
                !isFromScheme && ViewCompat.isAttachedToWindow(view) && view.width > 0 && view.height > 0
            }
            ?.takeIf { bzDetail.moxing in setOf("bizhi", "hpBizhi", "hdBizhi") }
            ?: return null

        /**
         * asReversed checks the most recently added fragments first, so the topmost fragment in
         * R.id.container whose view tree contains the image becomes the owner.
         */
        val sourceFragment = launcher.requireActivity().supportFragmentManager.fragments
            .asReversed()
            .firstOrNull { fragment ->
                fragment.id == R.id.container && fragment.view?.let { root -> isViewDescendant(sourceView, root) } == true
            }
            ?: return null

        /**
         * The random suffix keeps names unique across openings, so a view named by an earlier call
         * cannot collide with this one.
         */
        val transitionName = "gallery_image_${UUID.randomUUID()}"
        ViewCompat.setTransitionName(sourceView, transitionName)
        /**
         * The weak reference stops the long-lived callback from keeping the view alive after its
         * screen is gone.
         */
        val sourceViewRef = WeakReference(sourceView)

        sourceFragment.setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>,
                sharedElements: MutableMap<String, View>,
            ) {
                // The mapping is checked again at transition time. If the view was detached, or
                // its name was changed by a later call, the entry is removed so no stale view is
                // animated.
                val currentView = sourceViewRef.get()
                    ?.takeIf { view -> ViewCompat.isAttachedToWindow(view) && ViewCompat.getTransitionName(view) == transitionName }
                if (currentView == null) {
                    sharedElements.remove(transitionName)
                } else {
                    sharedElements[transitionName] = currentView
                }
            }
        })

        return GalleryTransitionSource(
            owner = sourceFragment,
            view = sourceView,
            name = transitionName,
        )
    }

    /**
     * Walks up the parent chain starting from the view itself, so a view counts as its own
     * descendant. The loop ends when a parent is not a View, such as the window root.
     */
    private fun isViewDescendant(view: View, ancestor: View): Boolean {
        var current: View? = view
        while (current != null) {
            if (current === ancestor) {
                return true
            }
            current = current.parent as? View
        }
        return false
    }

    /**
     * The login screen is always parented on the calling fragment and uses the default animations.
     */
    fun openLogin(fragment: Fragment) {
        val loginFragment = LoginFragment()
        loginFragment.pushFragment(
            activity = fragment.requireActivity(),
            parentFragment = fragment,
            tag = "LoginFragment"
        )
    }

}
