/*
 * The Home tab against the backend's stand-in: the home screen is reached as the app reaches it, from
 * the splash: the feed preloading through HomePageViewModelHolder, then HomePageActivity started.
 */
package com.melvorio.overseas.ui.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.melvorio.overseas.extension.pushFragment
import com.melvorio.overseas.utils.DeepLinkManager
import com.melvorio.overseas.ui.day.HotFragment
import com.melvorio.overseas.ui.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.R
import com.melvorio.overseas.TestBackend
import com.melvorio.overseas.network.Gone
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /** As the splash leaves it (LoginFragment.reportLaunch, then openHomePage): the feed preloading, home started. */
    private fun openHome(intent: Intent = Intent()): HomePageActivity {
        TestBackend.start()
        HomePageViewModelHolder.getHomePageViewModel(Gone())
        intent.setClass(RuntimeEnvironment.getApplication(), HomePageActivity::class.java)
        return Robolectric.buildActivity(HomePageActivity::class.java, intent).also { opened += it }.setup().get()
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** Screens of one test must not live on into the next (their fragments still collect deep links). */
    @After
    fun closeScreens() = opened.forEach { it.pause().stop().destroy() }

    /** Guess-you-like cells (view types 0 and 4) in a feed. */
    private fun cells(feed: RecyclerView) = (0 until (feed.adapter?.itemCount ?: 0)).count { feed.adapter!!.getItemViewType(it) in setOf(0, 4) }

    /** Lets layout passes and short delays run, as frames do on a device. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun HomePageActivity.top(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    /** The preloaded feed shows, load-more adds the next page, a tapped cell opens its detail. */
    @Test
    fun feedLoadsMoreAndOpensDetail() {
        val home = openHome()
        val feed = home.findViewById<RecyclerView>(R.id.homepage_recyclerView)
        TestBackend.await({ cells(feed) > 0 }, "feed cells")
        val firstPage = cells(feed)
        home.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        TestBackend.await({ cells(feed) > firstPage }, "second feed page")
        feed.scrollToPosition(3)
        settle()
        feed.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        TestBackend.await({ home.top("ImageGalleryFragment")?.isResumed == true }, "wallpaper detail")
    }

    /** Error path: with nothing to show, the home screen shows its no-data view. */
    @Test
    fun emptyFeedShowsNoDataView() {
        TestBackend.start()
        TestBackend.hook("test/clear?list=home")
        TestBackend.hook("test/clear?list=guessYouLike")
        try {
            val home = openHome()
            TestBackend.await({ home.findViewById<View>(R.id.no_data_layout).isShown }, "no-data view")
        } finally {
            TestBackend.hook("test/clear?list=home&restore=1")
            TestBackend.hook("test/clear?list=guessYouLike&restore=1")
        }
    }

    /** The day row, the month card and the hot card each open their ranking, filled from api/home/rank. */
    @Test
    fun rankingsOpenFromTheFeed() {
        val home = openHome()
        val feed = home.findViewById<RecyclerView>(R.id.homepage_recyclerView)
        TestBackend.await({ cells(feed) > 0 }, "feed")
        for ((row, tag) in listOf(0 to "DayFragment", 1 to "MonthFragment", 2 to "HotFragment")) {
            settle()
            feed.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            TestBackend.await({ home.top(tag)?.isResumed == true }, tag)
            val ranks = home.top(tag)!!.requireView().findViewById<RecyclerView>(R.id.hot_fragment_recycleview)
            TestBackend.await({ cells(ranks) > 0 }, "$tag items")
            home.onBackPressedDispatcher.onBackPressed()
        }
    }

    /** A share code typed in the search bar opens its creator, and the history dialog reopens it. */
    @Test
    fun creatorByCodeAndFromHistory() {
        val home = openHome()
        settle()
        search(home, CREATOR_CODE)
        TestBackend.await({ home.top("CreatorHomeFragment")?.isResumed == true }, "creator home")
        home.onBackPressedDispatcher.onBackPressed()
        settle()
        home.findViewById<View>(R.id.top_image).performClick()
        settle()
        val history = home.top("SearchHistoryDialogFragment") as DialogFragment
        history.dialog!!.findViewById<RecyclerView>(R.id.history_recyclerView).getChildAt(0).performClick()
        TestBackend.await({ home.top("CreatorHomeFragment")?.isResumed == true }, "creator from history")
    }

    /**
     * Branches and errors: empty history and an unknown code toast, a collection's code opens the collection,
     * the logo (per-language image) opens the find-code dialog.
     */
    @Test
    fun lookupBranchesAndErrors() {
        val home = openHome()
        settle()
        home.findViewById<View>(R.id.top_image).performClick()
        assertEquals(home.getString(R.string.none), ShadowToast.getTextOfLatestToast())
        search(home, "NO-SUCH-CODE")
        TestBackend.await({ ShadowToast.getTextOfLatestToast() != home.getString(R.string.none) }, "unknown-code toast")
        assertNull(home.top("CreatorHomeFragment"))
        search(home, COLLECTION_CODE)
        TestBackend.await({ home.top("CreatorCollentionDetailFragment")?.isResumed == true }, "collection detail")
        home.onBackPressedDispatcher.onBackPressed()
        settle()
        val logo = home.findViewById<ImageView>(R.id.logo_image_new)
        assertEquals(R.drawable.imgbgen, shadowOf(logo.drawable).createdFromResId)
        logo.performClick()
        settle()
        assertTrue((home.top("FindKoulingDialogFragment") as DialogFragment).dialog!!.isShowing)
    }

    private fun search(home: HomePageActivity, code: String) {
        home.findViewById<EditText>(R.id.searchEditText).setText(code)
        home.findViewById<View>(R.id.searchButton).performClick()
    }

    /** A copied share code turns into the paste dialog, and confirming opens its target. */
    @Test
    fun copiedShareCodeOpensItsTarget() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "Look at this: $CREATOR_CODE"))
        val home = openHome()
        settle()
        TestBackend.await({ (home.top("ClipbordDialogFragment") as? DialogFragment)?.dialog?.isShowing == true }, "paste dialog")
        (home.top("ClipbordDialogFragment") as DialogFragment).dialog!!.findViewById<View>(R.id.confirm_button).performClick()
        TestBackend.await({ home.top("CreatorHomeFragment")?.isResumed == true }, "creator home")
    }

    /** The picture branch: a copied picture code opens that picture's detail (api/picture/bzDetail). */
    @Test
    fun copiedPictureCodeOpensItsDetail() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "Wallpaper bId=1"))
        val home = openHome()
        settle()
        TestBackend.await({ (home.top("ClipbordDialogFragment") as? DialogFragment)?.dialog?.isShowing == true }, "paste dialog")
        (home.top("ClipbordDialogFragment") as DialogFragment).dialog!!.findViewById<View>(R.id.confirm_button).performClick()
        TestBackend.await({ home.top("ImageGalleryFragment")?.isResumed == true }, "wallpaper detail")
    }

    /**
     * A deep link arriving while the home screen is up is reported (api/cpm/deeplink) and routed like a pasted
     * code. AppsFlyer can't resolve links here (no network, no dev key), so the test hands DeepLinkManager the
     * result the SDK's listener would get.
     */
    @Test
    fun deepLinkOpensItsTarget() {
        val home = openHome()
        settle()
        val link = DeepLink.AFKeystoreWrapper(mapOf("target" to "work", "kouling" to CREATOR_CODE, "is_deferred" to "false"))
        DeepLinkManager::class.java.getDeclaredMethod("onDeepLinkResult", DeepLinkResult::class.java)
            .apply { isAccessible = true }.invoke(DeepLinkManager, DeepLinkResult(link, null))
        TestBackend.await({ home.top("CreatorHomeFragment")?.isResumed == true }, "creator home")
        assertTrue(Regex("\\{[^}]*\"kouling\":\"$CREATOR_CODE\"[^}]*\"kind\":\"deeplink\"").containsMatchIn(TestBackend.hook("test/held")))
    }

    /**
     * SearchFragment shows the recommended creators, a chip looks its creator up and is kept as history, newest
     * first when the search opens again; its ranking tabs turn its pager (the third opens the hot list), whose
     * pages go when the search is left.
     */
    @Test
    fun searchFragmentRecommendsAndLooksUp() {
        val home = openHome()
        SearchFragment().pushFragment(home, null, "SearchFragment")
        TestBackend.await({ home.top("SearchFragment")!!.view!!.findViewById<ChipGroup>(R.id.recommend_chipGroup).childCount > 0 }, "recommended creators")
        val search = home.top("SearchFragment")!!
        val chips = search.requireView()
        chips.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        settle()
        assertTrue(search.childFragmentManager.fragments.filterIsInstance<HotFragment>().single().isResumed)
        chips.findViewById<ChipGroup>(R.id.recommend_chipGroup).getChildAt(0).performClick()
        TestBackend.await({ home.top("CreatorHomeFragment")?.isResumed == true }, "creator home")
        val history = chips.findViewById<ChipGroup>(R.id.history_chipGroup)
        assertEquals(1, history.childCount)
        val first = (history.getChildAt(0) as TextView).text.toString()
        home.supportFragmentManager.popBackStackImmediate()
        for (keyword in listOf("a", "b", "c")) {
            chips.findViewById<EditText>(R.id.searchEditText).setText(keyword)
            chips.findViewById<View>(R.id.search_tv).performClick()
        }
        home.supportFragmentManager.popBackStackImmediate()
        assertTrue(home.supportFragmentManager.fragments.none { it is HotFragment })
        SearchFragment().pushFragment(home, null, "SearchFragment")
        settle()
        val reopened = home.top("SearchFragment")!!.requireView().findViewById<ChipGroup>(R.id.history_chipGroup)
        assertEquals(listOf("c", "b", "a", first), (0 until reopened.childCount).map { (reopened.getChildAt(it) as TextView).text.toString() })
    }

    /** MainActivity starts with its title and asks for the feed from its button. */
    @Test
    fun mainActivityStarts() {
        TestBackend.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).also { opened += it }.setup().get()
        assertEquals(main.getString(R.string.app_name), main.findViewById<TextView>(R.id.test_text).text.toString())
        main.findViewById<View>(R.id.test_button).performClick()
        settle()
    }

    companion object {
        /** A creator's share code in the backend's seed (stubs/src/main/resources/backend/seed.json). */
        const val CREATOR_CODE = "AURORA1"
        const val COLLECTION_CODE = "BLUEHOUR"
    }
}
