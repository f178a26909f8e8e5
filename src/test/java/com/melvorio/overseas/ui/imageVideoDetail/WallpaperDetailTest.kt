/*
 * Robolectric tests for wallpaper detail screens, each starting from home() without signedIn and
 * opening one item id into the fragment class it expects. They cover the plain picture and its
 * watermark, sign-in on favorite, an animated item's child video fragment, the landscape preview,
 * the interactive tutorial and thumbnail list, and the swipe-up sheet with the full preview.
 * Server facts such as the picture count come from a fresh Gone client. The private swipeUp sends
 * raw touch events to fake the gesture.
 */
package com.melvorio.overseas.ui.imageVideoDetail

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.R
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.ui.dialog.HdBzTutorialBottomDialogFragment
import com.melvorio.overseas.ui.dialog.HengpingPreviewDialogFragment
import com.melvorio.overseas.ui.dialog.ImageMoreBottomDialogFragment
import com.melvorio.overseas.ui.dialog.ImagePreviewDialogFragment
import com.melvorio.overseas.ui.login.LoginFragment
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.await
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.find
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.home
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.open
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.showing
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailTest {
    /** A wallpaper shows its picture with the config's watermark; a signed-out favorite asks for sign-in. */
    @Test
    fun wallpaperShowsPictureAndWatermarkAndGatesFavorite() {
        val act = home()
        val detail = open(act, 1, ImageGalleryFragment::class.java)
        val root = detail.requireView()
        // The picture counts as shown as soon as the ImageView holds any drawable.
        until({ root.findViewById<android.widget.ImageView>(R.id.imageview).drawable != null }, "picture")
        assertEquals("Overseas", root.findViewById<TextView>(R.id.water_text_gallery).text.toString())
        root.findViewById<android.view.View>(R.id.collect_button).performClick()
        // No sign-in comes before this tap, so the expected result is the login screen rather than
        // a saved favorite.
        await(act, LoginFragment::class.java)
    }

    /** An animated wallpaper plays in a child VideoFragment. */
    @Test
    fun animatedWallpaperPlaysVideo() {
        val act = home()
        val detail = open(act, 4, ImageGalleryFragment::class.java)
        // == true maps a missing child fragment (null) to false, so the condition holds only once
        // a fragment tagged ImageGalleryVideo exists and is resumed.
        until({ detail.childFragmentManager.findFragmentByTag("ImageGalleryVideo")?.isResumed == true }, "video")
    }

    /** A landscape wallpaper opens its own screen and its preview. */
    @Test
    fun landscapeWallpaperOpensPreview() {
        val act = home()
        val detail = open(act, 12, HengpingImageGalleryFragment::class.java)
        detail.requireView().findViewById<android.view.View>(R.id.preview_button).performClick()
        until({ showing(act, HengpingPreviewDialogFragment::class.java) }, "landscape preview")
    }

    /** An interactive wallpaper lists all its pictures and shows the tutorial sheet once. */
    @Test
    fun interactiveWallpaperShowsPicturesAndTutorialOnce() {
        val act = home()
        val detail = open(act, 6, InteractiveWallpaperFragment::class.java)
        until({ showing(act, HdBzTutorialBottomDialogFragment::class.java) }, "tutorial")
        // The expected thumbnail count is the length of the item's imageList on the server, not a
        // fixed number.
        val pictures = Gone().bzDetail(6).blockingFirst().data!!.imageList!!.size
        // childCount counts direct children only, so each picture must add exactly one view to
        // wallpaper_list.
        until({ detail.requireView().findViewById<android.view.ViewGroup>(R.id.wallpaper_list).childCount == pictures }, "thumbnails")
        find(act, HdBzTutorialBottomDialogFragment::class.java)!!.dismiss()
        act.supportFragmentManager.popBackStackImmediate()
        // This second interactive item is opened after the first tutorial was dismissed and its
        // screen popped, and it must not bring the tutorial back.
        val again = open(act, 7, InteractiveWallpaperFragment::class.java)
        // Gives the second screen time to run before the absence is checked, since waiting for a
        // dialog to be absent would pass at once.
        DetailScreens.idle(1000)
        assertEquals(null, again.childFragmentManager.findFragmentByTag("HdBzTutorialBottomDialog"))
    }

    /** Swiping up opens more-like-this with the creator's pictures; preview opens the full image. */
    @Test
    fun swipeUpShowsMoreLikeThisAndPreviewShowsFullImage() {
        val act = home()
        val detail = open(act, 1, ImageGalleryFragment::class.java)
        val root = detail.requireView()
        swipeUp(root)
        val more = await(act, ImageMoreBottomDialogFragment::class.java)
        until({ (more.dialog?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 3 }, "more pictures") // header, ad, title, then pictures
        more.dismiss()
        root.findViewById<android.view.View>(R.id.preview_button).performClick()
        until({ showing(act, ImagePreviewDialogFragment::class.java) }, "preview")
        assertNotNull(find(act, ImagePreviewDialogFragment::class.java))
    }

    /**
     * Fakes an upward swipe with only a down event and an up event at the horizontal centre. For a
     * view 1000 px tall, the finger goes down at y 900 and lifts at y 200 100 ms later, a 700 px
     * upward move with no ACTION_MOVE in between.
     */
    private fun swipeUp(v: android.view.View) {
        val t = SystemClock.uptimeMillis()
        val x = v.width / 2f
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.height * 0.9f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, v.height * 0.2f, 0))
    }
}
