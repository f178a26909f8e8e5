/*
 * What the detail tests share: the home screen started against the backend stand-in with the config that the splash
 * caches, a picture opened the way the feed opens it (Utils.openDetail with the detail the server gives), and
 * lookups of the fragment or dialog on top.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.melvorio.overseas.TestBackend
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.BzRecommend
import com.melvorio.overseas.ui.base.BaseViewModel
import com.melvorio.overseas.ui.home.HomePageActivity
import com.melvorio.overseas.ui.home.HomePageFragment
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.Utils
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

object DetailScreens {
    /** Signs in as the backend's seeded account (what the Google sign-in stand-in answers). */
    fun signIn() {
        TestBackend.start()
        EndpointConfig.accessToken = Gone().googleLogin("standin-google-id-token", "").blockingFirst().data
        TestBackend.hook("test/reset") // the tests share the stand-in's one account
    }

    /**
     * HomePageActivity after the splash's config load (AppStore.config, ad placements, lottery home), signed in or
     * not (the sandbox keeps statics from earlier tests, so the session and the cached lottery home start clean).
     */
    fun home(signedIn: Boolean = false): HomePageActivity {
        TestBackend.start()
        EndpointConfig.accessToken = null
        AppStore.lotteryHome = null
        if (signedIn) signIn()
        val splash = object : BaseViewModel() {}
        splash.config(Gone(), false)
        until({ splash.config.value != null }, "config")
        AppStore.config = splash.config.value!!.data
        return Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    }

    /**
     * Opens picture [id] as a tap on the home feed does (a wallpaper from its feed preview, the other kinds from the
     * server's detail), and waits for the detail fragment of class [type].
     */
    fun <T : Fragment> open(act: FragmentActivity, id: Int, type: Class<T>): T {
        val preview = Gone().guessYouLike(30, 1).blockingFirst().data!!.first { it.id?.toInt() == id }
        val item: BzRecommend = if (Utils.isWallpaperType(preview.moxing)) preview.toDetailPreview()
            else Gone().bzDetail(id).blockingFirst().data!!
        val home = act.supportFragmentManager.fragments.filterIsInstance<HomePageFragment>().first()
        Utils.openDetail(item, home)
        return await(act, type)
    }

    fun <T : Fragment> await(act: FragmentActivity, type: Class<T>): T {
        until({ find(act, type)?.isResumed == true }, type.simpleName)
        return find(act, type)!!
    }

    fun <T : Fragment> find(act: FragmentActivity, type: Class<T>): T? = all(act.supportFragmentManager.fragments)
        .filterIsInstance(type).lastOrNull()

    fun showing(act: FragmentActivity, type: Class<out DialogFragment>): Boolean =
        find(act, type)?.dialog?.isShowing == true

    /** Like TestBackend.await, but the main looper's clock moves on too, so delayed posts and coroutine delays run. */
    fun until(cond: () -> Boolean, what: String) {
        TestBackend.await({ ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); cond() }, what)
    }

    /**
     * A real touch at the centre of [v] as it lies on the screen, dispatched from the window's root, once [v] is seen
     * to be drawn on top there.
     */
    fun tap(act: FragmentActivity, v: View) {
        idle(500) // the pushed screen's slide-in ends
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val (x, y) = at[0] + v.width / 2 to at[1] + v.height / 2
        val root = act.window.decorView
        assertTrue("covered", generateSequence(onTop(root, x, y)) { it.parent as? View }.contains(v))
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), y.toFloat(), 0))
    }

    /** The innermost view drawn last at window point x, y (siblings drawn by elevation, then in order). */
    private fun onTop(v: View, x: Int, y: Int): View = (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }
        ?.sortedBy { it.z }?.lastOrNull { it.isShown && Rect().also(it::getGlobalVisibleRect).contains(x, y) }
        ?.let { onTop(it, x, y) } ?: v

    fun idle(ms: Long) {
        for (i in 0 until ms / 50) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }

    private fun all(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + all(if (it.isAdded) it.childFragmentManager.fragments else emptyList()) }
}
