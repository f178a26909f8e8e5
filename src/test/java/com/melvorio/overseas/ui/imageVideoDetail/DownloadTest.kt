package com.melvorio.overseas.ui.imageVideoDetail

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvorio.overseas.R
import com.melvorio.overseas.TestBackend
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.download.FileDownloader
import com.melvorio.overseas.ui.dialog.OneButtonDialogFragment
import org.robolectric.shadows.ShadowToast
import com.melvorio.overseas.ui.dialog.DownLoadFailedDialog
import com.melvorio.overseas.ui.dialog.DownLoadSuccessDialog
import com.melvorio.overseas.ui.dialog.LotteryPrizeRecordsDialog
import com.melvorio.overseas.ui.dialog.LotteryRuleDialog
import com.melvorio.overseas.ui.dialog.LotterySuccessDialog
import com.melvorio.overseas.ui.dialog.PayDialogFragment
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.await
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.find
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.home
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.open
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.showing
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.signIn
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.tap
import com.melvorio.overseas.ui.imageVideoDetail.DetailScreens.until
import com.melvorio.overseas.ui.me.VipRenewFragment
import backend.TestState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private fun savedImages(): List<String> = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        .insertStatements.filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        .map { it.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) }

    /**
     * A free picture passes the checkout, lands in the media store and the success dialog shows. The Download
     * button is tapped where it shows, so the home screen's tab bar must not lie over the pushed detail.
     */
    @Test
    fun freePictureDownloadsIntoMediaStore() {
        val act = home()
        signIn() // after the start, so no lottery home is cached and the plain success dialog shows
        val detail = open(act, 1, ImageGalleryFragment::class.java)
        tap(act, detail.requireView().findViewById(R.id.download_button))
        until({ showing(act, DownLoadSuccessDialog::class.java) }, "success dialog")
        assertTrue(savedImages().single().startsWith("p1_"))
        assertTrue(TestBackend.hook("test/held?kind=downloads").contains("\"status\":\"success\""))
    }

    /**
     * A picture whose media file is gone fails to download: the failure goes to the server, nothing is saved.
     * Below Android 10 a refused storage permission shows the failed dialog; "Save again" asks again and downloads.
     * A request that the system answers empty (a second one while its prompt is open) counts as refused.
     */
    @Test
    fun failedDownloadIsReportedAndRefusedStorageOffersRetry() {
        val act = home()
        signIn()
        val save = { id: Int -> open(act, id, TouxiangDetailFragment::class.java).requireView()
            .findViewById<View>(R.id.top_layout_touxiang).findViewById<View>(R.id.save_button).apply { performClick() } }
        save(9)
        until({ TestBackend.hook("test/held?kind=downloads").contains("\"status\":\"failed\"") }, "failure reported")
        assertEquals(emptyList<String>(), savedImages())
        assertFalse(showing(act, DownLoadSuccessDialog::class.java))
        act.supportFragmentManager.popBackStackImmediate()
        // the system's answer: it ends the pending request (else a second one gets an empty result) and delivers
        val answer = { result: Int -> shadowOf(act).lastRequestedPermission.let {
            ReflectionHelpers.setField(act, "mHasCurrentPermissionsRequest", false)
            act.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(result)) } }
        // an older phone only for the permission exchange: this API 35 framework refuses the pre-Q file path column
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
        try {
            // a second tap while the system's prompt is open is answered empty, which grants nothing
            save(8).performClick()
            await(act, DownLoadFailedDialog::class.java)
            answer(PackageManager.PERMISSION_DENIED)
            val failed = await(act, DownLoadFailedDialog::class.java)
            failed.dialog!!.findViewById<View>(R.id.save_again_button).performClick()
            answer(PackageManager.PERMISSION_GRANTED)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        until({ showing(act, DownLoadSuccessDialog::class.java) }, "saved after the retry")
        assertTrue(savedImages().single().startsWith("p8_"))
        assertFalse(showing(act, DownLoadFailedDialog::class.java))
    }

    /** A live photo saves its still and its clip as one motion photo on a phone that takes them. */
    @Test
    fun livePhotoSavesMotionPhoto() {
        ShadowBuild.setBrand("samsung")
        val act = home()
        signIn()
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        resolver.setNextDatabaseIdForInserts(0)
        val saved = ByteArrayOutputStream()
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        val detail = open(act, 3, ImageGalleryFragment::class.java)
        detail.requireView().findViewById<View>(R.id.download_button).performClick()
        until({ showing(act, DownLoadSuccessDialog::class.java) }, "success dialog")
        val live = Gone().bzDetail(3).blockingFirst().data!!.livePhoto!!
        assertEquals(listOf(live.image!!.substringAfterLast('/').substringBeforeLast('.') + ".jpg"), savedImages())
        val bytes = saved.toByteArray()
        val clip = URL(live.video).readBytes()
        assertTrue(String(bytes, Charsets.ISO_8859_1).contains("GCamera:MotionPhoto=\"1\""))
        assertArrayEquals(clip, bytes.copyOfRange(bytes.size - clip.size, bytes.size))
        // the XMP segment follows the still's start marker, its length (which counts its own two bytes) ends it where
        // the rest of the still goes on, and it gives the clip's length
        val xmp = String(bytes, Charsets.ISO_8859_1).indexOf("http://ns.adobe.com/xap/1.0/\u0000") - 4
        assertEquals(2, xmp)
        val length = (bytes[xmp + 2].toInt() and 0xFF shl 8) or (bytes[xmp + 3].toInt() and 0xFF)
        val still = URL(live.image).readBytes()
        assertArrayEquals(still, bytes.copyOfRange(0, 2) + bytes.copyOfRange(xmp + 2 + length, bytes.size - clip.size))
        assertTrue(String(bytes, Charsets.ISO_8859_1).contains("Item:Semantic=\"MotionPhoto\" Item:Length=\"${clip.size}\""))
    }

    /** A video wallpaper saves an mp4 into the movies, an emoticon a gif, an interactive wallpaper all its pictures. */
    @Test
    fun videoGifAndPictureSetLandInMediaStore() {
        val act = home()
        signIn()
        val video = open(act, 4, ImageGalleryFragment::class.java)
        video.requireView().findViewById<View>(R.id.download_button).performClick()
        until({ showing(act, DownLoadSuccessDialog::class.java) }, "video saved")
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        assertEquals("video/mp4", resolver.insertStatements.single { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI }
            .contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        find(act, DownLoadSuccessDialog::class.java)!!.dismiss()
        act.supportFragmentManager.popBackStackImmediate()
        val emoticon = open(act, 11, BiaoQingDetailFragment::class.java)
        emoticon.requireView().findViewById<View>(R.id.top_layout_biaoqing).findViewById<View>(R.id.download_gif).performClick()
        until({ savedImages().size == 1 }, "gif saved")
        assertEquals("image/gif", resolver.insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        until({ showing(act, DownLoadSuccessDialog::class.java) }, "gif success dialog")
        find(act, DownLoadSuccessDialog::class.java)!!.dismiss()
        act.supportFragmentManager.popBackStackImmediate()
        val interactive = open(act, 6, InteractiveWallpaperFragment::class.java)
        interactive.requireView().findViewById<View>(R.id.download_button).performClick()
        val pictures = Gone().bzDetail(6).blockingFirst().data!!.imageList!!
        until({ savedImages().size == 1 + pictures.size }, "interactive pictures saved")
        // a set that repeats a picture still completes once every entry is saved
        var complete = false
        FileDownloader(act).downloadFiles("TYPE_DOWNLOAD_IMAGE", pictures + pictures.first(), {}, { complete = true }, { throw it })
        until({ complete }, "set with a repeated picture complete")
    }

    /** The checkout gate: action 3 shows the server's message and downloads; action 4 shows its message and downloads nothing. */
    @Test
    fun checkoutNoticeDownloadsAndBlockStops() {
        val act = home()
        signIn()
        val landscape = open(act, 13, HengpingImageGalleryFragment::class.java)
        landscape.requireView().findViewById<View>(R.id.download_button).performClick()
        until({ showing(act, DownLoadSuccessDialog::class.java) }, "success dialog")
        assertEquals("Shared free by the creator this week", ShadowToast.getTextOfLatestToast())
        assertEquals(1, savedImages().size)
        find(act, DownLoadSuccessDialog::class.java)!!.dismiss()
        act.supportFragmentManager.popBackStackImmediate()
        val blocked = open(act, 15, BackImageDetailFragment::class.java)
        blocked.requireView().findViewById<View>(R.id.top_layout_backimage).findViewById<View>(R.id.save_button).performClick()
        val message = await(act, OneButtonDialogFragment::class.java)
        val texts = ArrayList<View>()
        message.dialog!!.window!!.decorView.findViewsWithText(texts, "This picture can't be downloaded in your region", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, texts.size)
        assertEquals(1, savedImages().size)
    }

    /** A priced picture shows the paywall; the rewarded ad unlocks it only once the ad closes after its reward. */
    @Test
    fun pricedPictureUnlocksThroughRewardedAd() {
        val act = home()
        signIn()
        val detail = open(act, 2, ImageGalleryFragment::class.java)
        detail.requireView().findViewById<View>(R.id.download_button).performClick()
        val pay = await(act, PayDialogFragment::class.java)
        assertEquals(View.VISIBLE, pay.dialog!!.findViewById<View>(R.id.subscribe_now_btn).visibility)
        pay.dialog!!.findViewById<View>(R.id.watching_ads_btn).performClick()
        DetailScreens.idle(1000) // the ad is still playing
        assertEquals(emptyList<String>(), savedImages())
        until({ showing(act, DownLoadSuccessDialog::class.java) }, "success dialog")
        assertEquals(1, savedImages().size)
        assertFalse(showing(act, PayDialogFragment::class.java))
    }

    /**
     * With the ads off, the paywall offers the single purchase; its order stays unpaid (no WeChat pay here), so
     * nothing downloads; subscribing opens the VIP page.
     */
    @Test
    fun paywallSinglePurchaseStaysUnpaidAndSubscribeOpensVipPage() {
        val act = home()
        signIn()
        TestState.seed(TestBackend.server(), "config").addProperty("isOpenAd", false) // the checkout answers it
        try {
            val detail = open(act, 5, ImageGalleryFragment::class.java)
            detail.requireView().findViewById<View>(R.id.download_button).performClick()
            val pay = await(act, PayDialogFragment::class.java).dialog!!
            assertEquals(View.GONE, pay.findViewById<View>(R.id.watching_ads_btn).visibility)
            assertEquals(View.VISIBLE, pay.findViewById<View>(R.id.pay_download_btn).visibility)
            pay.findViewById<View>(R.id.pay_download_btn).performClick()
            until({ Gone().orderList(20, 1).blockingFirst().data!!.any { it.bId == 5 } }, "order made")
            DetailScreens.idle(1000)
            assertEquals(0, Gone().orderList(20, 1).blockingFirst().data!!.single { it.bId == 5 }.payTime)
            assertEquals(emptyList<String>(), savedImages())
            pay.findViewById<View>(R.id.subscribe_now_btn).performClick()
            await(act, VipRenewFragment::class.java)
        } finally {
            TestState.restore(TestBackend.server(), "config")
        }
    }

    /** With the lottery open, a download leads to the lottery; a draw (after its ad) shows in the prize records. */
    @Test
    fun downloadOpensLotteryWithRulesAndRecords() {
        val act = home(signedIn = true)
        val detail = open(act, 1, ImageGalleryFragment::class.java)
        detail.requireView().findViewById<View>(R.id.download_button).performClick()
        val lottery = await(act, LotterySuccessDialog::class.java)
        val d = lottery.dialog!!
        d.findViewById<View>(R.id.rule_button).performClick()
        until({ showing(act, LotteryRuleDialog::class.java) }, "rules")
        find(act, LotteryRuleDialog::class.java)!!.dismiss()
        d.findViewById<View>(R.id.draw_button).performClick()
        // the ad plays, closes after its reward, then the draw goes to the server
        until({ Gone().lotteryRecords(1, 20).blockingFirst().data?.list?.isNotEmpty() == true }, "draw recorded")
        d.findViewById<View>(R.id.my_prize_button).performClick()
        val records = await(act, LotteryPrizeRecordsDialog::class.java)
        until({ (records.dialog?.findViewById<RecyclerView>(R.id.records_recycler)?.adapter?.itemCount ?: 0) > 0 }, "prize record")
    }
}
