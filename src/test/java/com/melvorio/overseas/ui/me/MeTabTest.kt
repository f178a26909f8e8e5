package com.melvorio.overseas.ui.me

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.TestState
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.melvorio.overseas.R
import com.melvorio.overseas.TestBackend
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.ui.home.HomePageActivity
import com.melvorio.overseas.ui.login.LoginFragment
import com.melvorio.overseas.ui.me.favorite.FavoriteFragment
import com.melvorio.overseas.ui.me.favorite.FavoriteViewPagerFragment
import com.melvorio.overseas.ui.me.follow.FollowFragment
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.EndpointConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast
import signin.GoogleSignInStandIn

@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    private lateinit var controller: ActivityController<HomePageActivity>
    private lateinit var activity: HomePageActivity
    private lateinit var me: MeFragment

    @Before
    fun signedOut() {
        TestBackend.start()
        // No framework credential service here (Robolectric makes a mute one), so androidx.credentials falls back to
        // the provider the manifest names: the sign-in stand-in.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        EndpointConfig.setAccessToken(null)
        AppStore.profile = null
    }

    /** The token a saved sign-in restores at the splash (LoginFragment), taken from the backend for the stand-in's account. */
    private fun signIn(): Gone {
        EndpointConfig.setAccessToken(Gone().googleLogin(GoogleSignInStandIn.ID_TOKEN, GoogleSignInStandIn.ACCOUNT_ID).blockingFirst().data)
        return Gone()
    }

    private fun openMeTab() {
        controller = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        activity = controller.get()
        ShadowLooper.idleMainLooper()
        activity.findViewById<BottomNavigationBar>(R.id.bottom_navigation).selectTab(1, true)
        ShadowLooper.idleMainLooper()
        me = activity.supportFragmentManager.fragments.filterIsInstance<MeFragment>().first()
    }

    /** Runs the main looper, its clock included (refresh animations), until cond holds. */
    private fun waitFor(cond: () -> Boolean, what: String) =
        TestBackend.await({ ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); cond() }, what)

    private inline fun <reified T : Fragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isVisible }

    private fun tap(root: View?, id: Int) {
        root!!.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Answers the media picker the app started with a new picture file; returns the file's bytes. */
    private fun answerPicker(name: String): ByteArray {
        val file = File(activity.cacheDir, name).apply { writeText("picture $name") }
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return file.readBytes()
    }

    private fun rows(f: Fragment?, id: Int = R.id.fragment_recycleview): Int =
        f?.view?.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

    /** A gated entry sends a signed-out user to sign-in; Google (stand-in) signs in, the card shows the
     *  profile and the same entry now opens the orders. */
    @Test
    fun gatedEntrySendsToSignInAndGoogleSignInShowsProfile() {
        openMeTab()
        tap(me.view, R.id.order_item)
        val login = shown<LoginFragment>()!!
        tap(login.view, R.id.google_login_btn) // agreement not ticked: stays signed out
        assertNull(EndpointConfig.accessToken)
        login.requireView().findViewById<CheckBox>(R.id.check_box).isChecked = true
        tap(login.view, R.id.google_login_btn)
        waitFor({ shown<LoginFragment>() == null && me.isVisible }, "back on the Me tab signed in")
        waitFor({ me.requireView().findViewById<TextView>(R.id.acc_tv).text.isNotEmpty() }, "profile card")
        assertEquals(AppStore.profile!!.username, me.requireView().findViewById<TextView>(R.id.acc_tv).text.toString())
        tap(me.view, R.id.order_item)
        assertEquals(OrderFragment::class.java, shown<OrderFragment>()?.javaClass)
    }

    /** The nickname typed in the settings is saved when the screen stops; log out clears the session. */
    @Test
    fun accountSettingsSaveNicknameAndLogOut() {
        val api = signIn()
        openMeTab()
        tap(me.view, R.id.account_setting_btn)
        val settings = shown<AccountSettingFragment>()!!
        settings.requireView().findViewById<EditText>(R.id.name_tv).setText("Renamed")
        controller.pause().stop() // the app goes to the background: the screen stops and saves
        waitFor({ api.profile().blockingFirst().data?.username == "Renamed" }, "nickname saved")
        controller.start().resume()
        tap(settings.view, R.id.logout_btn)
        val confirm = activity.supportFragmentManager.findFragmentByTag("TwoButtonDialogFragment") as DialogFragment
        confirm.dialog!!.findViewById<View>(R.id.right_button).performClick()
        waitFor({ EndpointConfig.accessToken == null && me.isVisible }, "signed out, back on Me")
    }

    /** Deregistering ends the account's session and signs the user out. */
    @Test
    fun deregisterSignsOut() {
        // an account of its own (seeded for this), so the stand-in's account stays for the other tests
        val token = Gone().wxAppLogin("deregister-wx-code").blockingFirst().data
        EndpointConfig.setAccessToken(token)
        openMeTab()
        tap(me.view, R.id.account_setting_btn)
        tap(shown<AccountSettingFragment>()!!.view, R.id.disregister_btn)
        val dialog = activity.supportFragmentManager.findFragmentByTag("DeregisterDialogFragment") as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.confirm_button).performClick()
        waitFor({ EndpointConfig.accessToken == null && me.isVisible }, "signed out after deregistering")
        EndpointConfig.setAccessToken(token)
        assertEquals(401, runCatching { Gone().profile().blockingFirst() }.let { if (it.isSuccess) it.getOrNull()?.code else 401 })
    }

    /** An avatar chosen from the album is uploaded and saved to the profile. */
    @Test
    fun accountSettingsUploadAvatarFromAlbum() {
        val api = signIn()
        openMeTab()
        tap(me.view, R.id.account_setting_btn)
        tap(shown<AccountSettingFragment>()!!.view, R.id.update_avatar_tv)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1) // "choose from album"
        ShadowLooper.idleMainLooper()
        val picture = answerPicker("avatar.png")
        waitFor({ api.profile().blockingFirst().data?.avatar?.endsWith("avatar.png") == true }, "avatar saved")
        assertTrue(picture.contentEquals(URL(api.profile().blockingFirst().data!!.avatar).readBytes()))
    }

    /** An order placed earlier is listed. */
    @Test
    fun ordersListEarlierOrder() {
        signIn().vipCreate(1, 1).blockingFirst()
        openMeTab()
        tap(me.view, R.id.order_item)
        waitFor({ rows(shown<OrderFragment>()) > 0 }, "orders")
    }

    /** A picture opened earlier is in the browsing history. */
    @Test
    fun historyListsViewedPicture() {
        signIn().bzDetail(1).blockingFirst()
        openMeTab()
        tap(me.view, R.id.history_item)
        waitFor({ rows(shown<HistoryFragment>()) > 0 }, "history")
    }

    /** A picture favorited earlier is listed under its category; leaving the favorites takes their pages along. */
    @Test
    fun favoritesListFavoritedPicture() {
        signIn().favorite(1).blockingFirst()
        openMeTab()
        tap(me.view, R.id.fava_layout)
        waitFor({ rows(shown<FavoriteFragment>(), R.id.favoritr_recyclerView) > 0 }, "favorites")
        activity.supportFragmentManager.popBackStackImmediate()
        assertTrue(activity.supportFragmentManager.fragments.none { it is FavoriteViewPagerFragment })
    }

    /** A creator followed earlier is listed. */
    @Test
    fun followsListFollowedCreator() {
        signIn().followe(101).blockingFirst()
        openMeTab()
        tap(me.view, R.id.follow_layout)
        waitFor({ rows(shown<FollowFragment>()) > 0 }, "follows")
    }

    /** Empty feedback is stopped; a screenshot whose upload fails is told and kept; written feedback with a
     *  screenshot is sent (the screenshot uploaded) and closes the screen; the FAQ shows its page. */
    @Test
    fun feedbackRejectsEmptyAndSendsWritten() {
        signIn()
        openMeTab()
        tap(me.view, R.id.complaint_item)
        val feedback = shown<FeedBackFragment>()!!
        tap(feedback.view, R.id.commit_button)
        assertTrue(feedback.isVisible)
        feedback.requireView().findViewById<EditText>(R.id.tou_su_edit).setText("The app is slow")
        feedback.requireView().findViewById<EditText>(R.id.email_inout_edit).setText("me@example.com")
        tap(feedback.view, R.id.image_button)
        answerPicker("shot.png")
        val server = EndpointConfig.baseUrl
        EndpointConfig.baseUrl = "http://127.0.0.1:1/" // nothing listens: the upload fails
        tap(feedback.view, R.id.commit_button)
        waitFor({ ShadowToast.getTextOfLatestToast() == activity.getString(R.string.screenshot_upload_failed) }, "upload failure told")
        assertTrue(feedback.isVisible)
        EndpointConfig.baseUrl = server
        tap(feedback.view, R.id.commit_button)
        waitFor({ me.isVisible }, "feedback sent")
        assertTrue(TestBackend.hook("test/held?kind=feedback").contains("-shot.png"))
        tap(me.view, R.id.complaint_item)
        tap(shown<FeedBackFragment>()!!.view, R.id.faq_layout)
        waitFor({ shown<FaqFragment>()?.view?.findViewById<TextView>(R.id.title_content)?.text?.isNotEmpty() == true }, "FAQ")
    }

    /** About us lists its pages; a page opens with its title. */
    @Test
    fun aboutUsOpensPage() {
        openMeTab()
        tap(me.view, R.id.about_item)
        waitFor({ rows(shown<AboutUsFragment>(), R.id.recyclerView) > 0 }, "about pages")
        val list = shown<AboutUsFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 320, 480)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor({ shown<AboutUsDetailFragment>()?.view?.findViewById<TextView>(R.id.title_content)?.text?.isNotEmpty() == true }, "page")
    }

    /** The creator centre loads its page with the saveImage bridge. */
    @Test
    fun creatorCentreLoadsPageWithBridge() {
        openMeTab()
        tap(me.view, R.id.creator_layout)
        val web = shown<CreatorFragment>()!!.requireView().findViewById<WebView>(R.id.webview)
        assertNotNull(shadowOf(web).lastLoadedUrl)
        assertNotNull(shadowOf(web).getJavascriptInterface("MelvoRio"))
    }

    /** The VIP page shows the plans; without the agreement no order is made; the first plan renews through
     *  WeChat's mini program, which can't be launched here; a WeChat payment started for the lifetime plan stays
     *  unpaid (WeChat is absent), so the user is not made VIP. */
    @Test
    fun vipPageNeedsAgreementAndUnpaidWeChatPaymentGrantsNothing() {
        val api = signIn()
        val orders = { api.orderList(100, 1).blockingFirst().data?.size ?: 0 }
        val before = orders()
        openMeTab()
        tap(me.view, R.id.vip_button)
        waitFor({ shown<VipRenewFragment>()?.view?.findViewById<View>(R.id.subscribe_button)?.visibility == View.VISIBLE }, "plans")
        val vip = shown<VipRenewFragment>()!!.requireView()
        tap(vip, R.id.subscribe_button)
        assertEquals(activity.getString(R.string.please_read_and_agree), ShadowToast.getTextOfLatestToast())
        vip.findViewById<CheckBox>(R.id.check_box).isChecked = true
        tap(vip, R.id.subscribe_button)
        val noMiniProgram = activity.getString(R.string.manage_auto_renew_config_missing)
        waitFor({ ShadowToast.getTextOfLatestToast() == noMiniProgram }, "auto-renew prepared")
        assertEquals(before, orders())
        tap(vip, R.id.lifetime_layout)
        tap(vip, R.id.subscribe_button)
        waitFor({ orders() == before + 1 }, "order created")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(false, api.profile().blockingFirst().data!!.isVip)
    }

    /** A VIP user with an auto-renew contract (made so by test code) sees the member centre, manages the
     *  renewal and cancels it: the server ends the contract, the screen closes and the centre drops the entry. */
    @Test
    fun vipUserCancelsAutoRenewFromMemberCentre() {
        val api = signIn()
        TestState.makeVip(TestBackend.server(), EndpointConfig.accessToken, 30, 1)
        try {
            openMeTab()
            tap(me.view, R.id.vip_button)
            val manage = { shown<MemberCenterFragment>()?.view?.findViewById<View>(R.id.title_right_tv) }
            waitFor({ manage()?.visibility == View.VISIBLE }, "member centre offering to manage the renewal")
            manage()!!.performClick()
            waitFor({ shown<ManageAutoRenewFragment>()?.view?.findViewById<TextView>(R.id.payment_method_tv)?.text?.isNotEmpty() == true }, "contract")
            tap(shown<ManageAutoRenewFragment>()!!.view, R.id.cancel_auto_renew_button)
            waitFor({ shown<ManageAutoRenewFragment>() == null && manage()?.visibility == View.GONE }, "back on the member centre, refreshed")
            assertNull(api.autoRenewStatus().blockingFirst().data)
            assertEquals(true, api.profile().blockingFirst().data!!.isVip)
        } finally {
            TestState.makeVip(TestBackend.server(), EndpointConfig.accessToken, 0, 0)
        }
    }

    /** Leaving the VIP page unpaid offers the day-VIP trial to a user who can trial, once a day. */
    @Test
    fun dayVipOfferedOnceADayAfterLeavingVipPageUnpaid() {
        signIn()
        openMeTab()
        val dayOffers = { activity.supportFragmentManager.findFragmentByTag("VipDayDialogFragment") != null }
        for (expected in listOf(true, false)) {
            tap(me.view, R.id.vip_button)
            waitFor({ shown<VipRenewFragment>() != null }, "VIP page")
            tap(shown<VipRenewFragment>()!!.view, R.id.close2)
            waitFor({ me.isVisible }, "back on Me")
            assertEquals(expected, dayOffers())
            (activity.supportFragmentManager.findFragmentByTag("VipDayDialogFragment") as DialogFragment?)?.dismissNow()
        }
    }
}
