/*
 * Robolectric tests that open avatar, background and emoticon detail screens from a signed-in home
 * activity, wait with until for their asynchronous content, and then assert on the views. The
 * avatar test also reads the item back through a new Gone client, so a like or favorite that
 * changed only the buttons and not the server state fails it.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.R
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.home
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.open
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.signIn
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemDetailTest {
    /**
     * An avatar shows its creator's recommendations; like and favorite reach the server and the buttons; a tapped
     * recommendation becomes the one selected in the grid.
     */
    @Test
    fun avatarDetailLikesAndFavoritesAndListsRecommendations() {
        val act = home(signedIn = true)
        val detail = open(act, 8, TouxiangDetailFragment::class.java)
        val root = detail.requireView()
        val grid = root.findViewById<RecyclerView>(R.id.fragment_recycleview)
        // The elvis turns a grid that has no adapter yet into zero items, so the condition reads
        // false instead of throwing.
        until({ (grid.adapter?.itemCount ?: 0) >= 2 }, "recommendations")
        val header = root.findViewById<View>(R.id.top_layout_touxiang)
        assertEquals("2 avatars uploaded", header.findViewById<TextView>(R.id.up_count_tv).text.toString())
        header.findViewById<View>(R.id.like_button).performClick()
        header.findViewById<View>(R.id.collect_button).performClick()
        until({ header.findViewById<View>(R.id.like_button).isSelected && header.findViewById<View>(R.id.collect_button).isSelected }, "liked and favorited")
        // This uses the same id 8 the screen was opened with. blockingFirst waits for the first
        // response, and data!! fails the test if the server sends no item.
        val server = Gone().bzDetail(8).blockingFirst().data!!
        assertEquals(1, server.isLike)
        assertEquals(1, server.isFavorite)
        // Reads the v_focus marker of the card at adapter position i. The !! makes a card with no
        // view holder, such as one not laid out, fail with a NullPointerException.
        val selected = { i: Int -> grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.v_focus).isSelected }
        assertTrue(selected(0))
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        until({ selected(1) }, "tapped card selected")
        // The first card must lose its mark once another is tapped, so only one card at a time
        // counts as selected.
        assertFalse(selected(0))
    }

    /** Backgrounds and emoticons open their own headers over the same recommendation grid. */
    @Test
    fun backgroundAndEmoticonDetailsOpen() {
        val act = home(signedIn = true)
        val back = open(act, 14, BackImageDetailFragment::class.java).requireView()
        assertEquals(View.VISIBLE, back.findViewById<View>(R.id.top_layout_backimage).visibility)
        // Pops the top back-stack entry synchronously before the emoticon detail is opened.
        act.supportFragmentManager.popBackStackImmediate()
        val emo = open(act, 10, BiaoQingDetailFragment::class.java).requireView()
        assertEquals(View.VISIBLE, emo.findViewById<View>(R.id.top_layout_biaoqing).visibility)
        val grid = emo.findViewById<RecyclerView>(R.id.fragment_recycleview)
        until({ (grid.adapter?.itemCount ?: 0) >= 2 }, "emoticon recommendations")
        assertTrue(emo.findViewById<TextView>(R.id.title_text).text.isNotEmpty())
    }
}
