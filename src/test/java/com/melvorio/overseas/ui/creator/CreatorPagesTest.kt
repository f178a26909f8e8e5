/*
 * The creator pages as a user reaches them: a share code typed into the Home tab's search bar of
 * HomePageActivity opens the creator (or the collection it names), against the backend's stand-in.
 */
package com.melvorio.overseas.ui.creator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.melvorio.overseas.R
import com.melvorio.overseas.TestBackend
import com.melvorio.overseas.adapter.CreatorCollentionAdapter
import com.melvorio.overseas.adapter.CreatorCollentionDetailAdapter
import com.melvorio.overseas.adapter.CreatorViewPagerAdapter
import com.melvorio.overseas.adapter.CreatorWorkAdapter
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.ui.home.HomePageActivity
import com.melvorio.overseas.ui.home.HomePageFragment
import com.melvorio.overseas.ui.login.LoginFragment
import com.melvorio.overseas.ui.search.SearchKeyFragment
import com.melvorio.overseas.utils.EndpointConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CreatorPagesTest {
    private lateinit var activity: HomePageActivity

    @Before
    fun startHome() {
        TestBackend.start()
        EndpointConfig.setAccessToken(null)
        activity = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
    }

    private fun <T : Any> await(what: String, get: () -> T?): T {
        var value: T? = null
        // The clock moves too, so that scrolls, pager moves and posted work run as on a device.
        TestBackend.await({ ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); get().also { value = it } != null }, what)
        return value!!
    }

    /** The page that the creator's pager shows, once it is up. */
    private fun page(creator: CreatorHomeFragment): Fragment? {
        val pager = creator.requireView().findViewById<ViewPager2>(R.id.viewPager)
        return (pager.adapter as? CreatorViewPagerAdapter)?.takeIf { it.itemCount > 0 }?.getFragment(pager.currentItem)?.takeIf { it.isResumed }
    }

    private inline fun <reified T : Fragment> shown(): T = await(T::class.java.simpleName) {
        activity.supportFragmentManager.fragments.lastOrNull { it is T && it.isResumed && !it.isHidden } as T?
    }

    private fun View.search(text: String) {
        findViewById<EditText>(R.id.searchEditText).setText(text)
        findViewById<View>(R.id.search_tv).performClick()
    }

    /** What a user does: the share code into the Home tab's search bar, then search. */
    private fun lookUp(code: String) = shown<HomePageFragment>().requireView().search(code)

    private fun Fragment.list(id: Int) = requireView().findViewById<RecyclerView>(id)

    /** The picture cards of a works grid, by picture id. */
    private fun cards(f: Fragment) = (f.list(R.id.recyclerView).adapter as CreatorWorkAdapter).items.mapNotNull { it.itemValue?.id }

    /** The collection names a collections page lists. */
    private fun names(f: Fragment) = (f.list(R.id.recyclerView).adapter as CreatorCollentionAdapter).getItems().mapNotNull { it.item?.name }

    private fun text(f: Fragment, id: Int) = f.requireView().findViewById<TextView>(id).text.toString()

    /** Leaves the screen on top; what it hosted must go with it. */
    private inline fun <reified T : Fragment> leaveAndFindLeft(): T? {
        activity.supportFragmentManager.popBackStackImmediate()
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
    }

    @Test
    fun creatorByCodeShowsWorksSwitchesCategoryAndSortLoadsMoreAndCollections() {
        lookUp("AURORA1")
        val creator = shown<CreatorHomeFragment>()
        assertEquals("Aurora Studio", text(creator, R.id.creator_name))
        // The works tab opens on the creator's own kind of picture, a full first page of 30 with more to come.
        val works = await("bizhi works") { (page(creator) as? CreatorWorkFragment)?.takeIf { it.siteCate?.moxing == "bizhi" } }
        assertEquals(30, await("works") { cards(works).takeIf { it.isNotEmpty() } }.size)
        works.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        await("page 2") { cards(works).takeIf { it.size > 30 } }

        // Sort by date: the sort popup's second entry reloads the grid in another order.
        val byDefault = cards(works).take(30)
        creator.requireView().findViewById<View>(R.id.sort_button).performClick()
        shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(R.id.report).performClick()
        assertEquals(activity.getString(R.string.sort_by_date), text(creator, R.id.sort_button))
        val byDate = await("re-sorted") { cards(works).takeIf { it.size == 30 && it != byDefault } }
        assertNotEquals(byDefault, byDate)
        // A load-more (the last page) still on its way when the sort changes back is dropped: the grid shows the
        // first page in the default order, and more can still be loaded.
        val refresh = works.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        ReflectionHelpers.getField<OnLoadMoreListener>(refresh, "mLoadMoreListener").onLoadMore(refresh)
        creator.requireView().findViewById<View>(R.id.sort_button).performClick()
        shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(R.id.copyright).performClick()
        await("sorted back") { cards(works).takeIf { it == byDefault } }
        repeat(10) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertEquals(byDefault, cards(works))
        assertTrue(ReflectionHelpers.getField<Boolean>(refresh, "mEnableLoadMore"))

        // Another category: the buttons are "all", then the creator's kinds (bizhi, dongtai, hdBizhi).
        creator.list(R.id.button_recyclerView).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val live = await("live wallpapers") { (page(creator) as? CreatorWorkFragment)?.takeIf { it.siteCate?.moxing == "dongtai" } }
        assertEquals(listOf(4, 5), await("live wallpapers loaded") { cards(live).takeIf { it.isNotEmpty() } }.sorted())

        // The collections tab lists the creator's collections.
        creator.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        val collections = await("collections page") { page(creator) as? CreatorCollentionFragment }
        await("collections") { names(collections).takeIf { "Blue hours" in it } }
    }

    /**
     * A creator whose share target is "collection" opens on its collections tab, at its own kind of collection;
     * leaving the creator takes its pages along.
     */
    @Test
    fun creatorWithCollectionTargetOpensOnCollections() {
        lookUp("PIXEL2")
        val creator = shown<CreatorHomeFragment>()
        val collections = await("collections page") { (page(creator) as? CreatorCollentionFragment)?.takeIf { it.siteCate?.moxing == "touxiang" } }
        assertEquals(listOf("Round faces"), await("collections") { names(collections).takeIf { it.isNotEmpty() } })
        assertNull(leaveAndFindLeft<CreatorCollentionFragment>())
    }

    @Test
    fun followNeedsSignInThenFollowsAndUnfollows() {
        lookUp("AURORA1")
        val creator = shown<CreatorHomeFragment>()
        val follow = creator.requireView().findViewById<TextView>(R.id.follow_button)
        follow.performClick()
        shown<LoginFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        shown<CreatorHomeFragment>()

        EndpointConfig.setAccessToken(Gone().googleLogin("standin-google-id-token", "").blockingFirst().data)
        follow.performClick()
        await("followed") { follow.text.toString().takeIf { it == activity.getString(R.string.followed) } }
        assertEquals(1, Gone().darenInfo("AURORA1", null, null).blockingFirst().data?.isFollow)
        follow.performClick()
        await("unfollowed") { follow.text.toString().takeIf { it == activity.getString(R.string.follow) } }
        assertEquals(0, Gone().darenInfo("AURORA1", null, null).blockingFirst().data?.isFollow)
    }

    @Test
    fun collectionByCodeShowsItsPicturesAndPricedOneShowsPaywall() {
        lookUp("BLUEHOUR")
        val detail = shown<CreatorCollentionDetailFragment>()
        // The pager opens on the collection the code names.
        val page = await("Blue hours") {
            detail.childFragmentManager.fragments.filterIsInstance<CreatorCollentionDetailViewPagerFragment>()
                .lastOrNull { it.isResumed && it.collectionOption?.name == "Blue hours" }
        }
        await("pictures") { (page.list(R.id.favoritr_recyclerView).adapter as CreatorCollentionDetailAdapter).itemCount.takeIf { it > 0 } }
        val download = page.requireView().findViewById<View>(R.id.download_button)
        await("download button") { download.takeIf { it.visibility == View.VISIBLE } }
        download.performClick()
        val pay = await("paywall") { activity.supportFragmentManager.findFragmentByTag("PayDialogFragment") as DialogFragment? }
        await("paywall shown") { pay.dialog?.takeIf { it.isShowing } }
        pay.dismissNow()
        assertNull(leaveAndFindLeft<CreatorCollentionDetailViewPagerFragment>())
    }

    @Test
    fun keywordSearchInCreatorsWorks() {
        lookUp("AURORA1")
        val creator = shown<CreatorHomeFragment>()
        creator.requireView().findViewById<View>(R.id.search_view).search("Dawn")
        val search = shown<SearchKeyFragment>()
        val found = await("matches") { cards(search).takeIf { it.isNotEmpty() } }
        assertTrue(found.toString(), found.size < 30)
    }
}
