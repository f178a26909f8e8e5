/*
 * The network layer against the backend's stand-in: one Gone call per endpoint group, each reading back what an
 * earlier call changed, plus the upload and the file download through FileUploader and FileDownloader.
 */
package com.melvorio.overseas.network

import com.melvorio.overseas.TestBackend
import com.melvorio.overseas.network.download.FileDownloader
import com.melvorio.overseas.network.model.BzRecommendGroup
import com.melvorio.overseas.network.upload.FileUploader
import com.melvorio.overseas.utils.EndpointConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackendTest {
    private lateinit var gone: Gone

    @Before
    fun signIn() {
        TestBackend.start()
        gone = Gone(RuntimeEnvironment.getApplication())  // as di/AppModule provides it
        EndpointConfig.setAccessToken(null)
        val login = gone.googleLogin("standin-google-id-token", "standin.user@example.com").blockingFirst()
        assertEquals(0, login.code)
        EndpointConfig.setAccessToken(login.data)
        TestBackend.hook("test/reset")
    }

    @Test
    fun signInSelectsTheUserAndSignOutEndsIt() {
        assertEquals("Stand-in User", gone.profile().blockingFirst().data?.username)
        assertNull(gone.googleLogin("forged-token", "x").blockingFirst().data)
        gone.logout().blockingFirst()
        assertNull(gone.profile().blockingFirst().data)
    }

    @Test
    fun homeRowsAndPaging() {
        val home = gone.appHome().blockingFirst().data!!
        assertFalse(home.day.isNullOrEmpty() || home.month.isNullOrEmpty() || home.hot.isNullOrEmpty())
        val first = gone.rank(2, 1, "month").blockingFirst()  // limit 2, page 1
        val second = gone.rank(2, 2, "month").blockingFirst()
        assertEquals(2, first.data!!.size)
        assertTrue(first.hasPage!!)
        assertNotEquals(first.data!![0].id, second.data!![0].id)
    }

    @Test
    fun favoriteAndLikeAreListedUntilRemoved() {
        assertEquals(0, gone.favorite(3).blockingFirst().code)
        assertTrue(gone.favoriteList(50, 1, "bizhi").blockingFirst().data!!.any { it.id == 3 && it.isFavorite == 1 })
        gone.deletFavorite(3).blockingFirst()
        assertFalse(gone.favoriteList(50, 1, "").blockingFirst().data!!.any { it.id == 3 })
        gone.like(8).blockingFirst()
        assertEquals(1, gone.bzDetail(8).blockingFirst().data!!.isLike)
        assertTrue(gone.recordList(10, 1, 1).blockingFirst().data!![0].items!![0].bId == 8)  // newest view first
    }

    @Test
    fun shareCodesResolveAndFollowsAreListedUntilRemoved() {
        val daren = gone.darenInfo("BLUEHOUR", null, null).blockingFirst().data!!
        assertEquals("collection", daren.target)
        assertEquals(501, daren.collectionId)
        assertEquals(301, gone.paste("Open WIDE3 in the app").blockingFirst().data!!.childrenId)
        val groups: List<BzRecommendGroup> = Gson().fromJson(
            gone.pictureList(null, null, "AURORA1", null, "bizhi", 20, 1, 2).blockingFirst().data,
            object : TypeToken<List<BzRecommendGroup>>() {}.type)
        assertTrue(groups.flatMap { it.items!! }.all { it.moxing == "bizhi" && it.childrenId == 101 })
        gone.followe(201).blockingFirst()
        assertTrue(gone.followList(20, 1).blockingFirst().data!!.any { it.childrenId == 201 })
        gone.deletFollowe(201).blockingFirst()
        assertFalse(gone.followList(20, 1).blockingFirst().data!!.any { it.childrenId == 201 })
    }

    @Test
    fun pricedPicturesArePaywalledAndOrdersStayUnpaid() {
        assertEquals(2, gone.pictureCheckout("1", 1).blockingFirst().data!!.action)  // free: unlock
        assertEquals(1, gone.pictureCheckout("2", 1).blockingFirst().data!!.action)  // priced, not VIP: paywall
        val order = gone.payTemplate(10, 2, null, null, null).blockingFirst().data!!.orderNo
        assertNotEquals(0, gone.verifyAndReceipt(order, "unverified-token", null, null, 0.99).blockingFirst().code)
        val listed = gone.orderList(20, 1).blockingFirst().data!!.first { it.orderSn == order }
        assertEquals(0, listed.payTime)
        assertEquals(false, gone.profile().blockingFirst().data!!.isVip)
    }

    @Test
    fun lotteryDrawIsRecordedAndCounted() {
        val before = gone.lotteryHome().blockingFirst().data!!.remainingDrawCount!!
        val draw = gone.lotteryDraw().blockingFirst().data!!
        assertEquals(before - 1, gone.lotteryHome().blockingFirst().data!!.remainingDrawCount)
        assertEquals(draw.prizeId, gone.lotteryRecords(1, 10).blockingFirst().data!!.list!![0].prizeId)
    }

    @Test
    fun pagesReportsAndFeedback() {
        assertEquals("Privacy policy", gone.pageDetail(null, "privacy").blockingFirst().data!!.title)
        assertEquals(3, gone.pageList(20, 1, "faq").blockingFirst().data!!.size)
        val cate = gone.reportCate().blockingFirst().data!![0][0].id
        assertEquals(0, gone.report(cate, "not mine", "14").blockingFirst().code)
        assertNotEquals(0, gone.report(cate, "not mine", "14").blockingFirst().code)  // already reported
        assertNotEquals(0, gone.feedback(" ", "me", null).blockingFirst().code)
        assertEquals(0, gone.feedback("It works", "me", listOf()).blockingFirst().code)
        assertTrue(TestBackend.hook("test/held?kind=feedback").contains("It works"))
    }

    @Test
    fun uploadIsServedBackAndDownloaded() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        var url: Any? = null
        FileUploader(app).uploadFileRx(file, {}, { url = it.data?.url }, { url = it })
        TestBackend.await({ url != null }, "upload")
        var saved: Any? = null
        FileDownloader(app).download("TYPE_DOWNLOAD_IMAGE", url as String, {}, { saved = it }, { saved = it })
        TestBackend.await({ saved != null }, "download")
        assertEquals(0, saved)
    }
}
