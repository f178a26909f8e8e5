package com.melvorio.overseas.ui.me

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.melvorio.overseas.R
import com.melvorio.overseas.TestBackend
import com.melvorio.overseas.ui.home.HomePageActivity
import com.melvorio.overseas.ui.login.LoginFragment
import com.melvorio.overseas.utils.Constants
import com.melvorio.overseas.utils.EndpointConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    private lateinit var activity: HomePageActivity
    private lateinit var me: MeFragment

    @Before
    fun openMeTabSignedOut() {
        TestBackend.start()
        // No framework credential service here (Robolectric makes a mute one), so androidx.credentials falls back to
        // the provider the manifest names: the sign-in stand-in.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        EndpointConfig.setAccessToken(null)
        Constants.profile = null
        activity = Robolectric.buildActivity(HomePageActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        activity.findViewById<BottomNavigationBar>(R.id.bottom_navigation).selectTab(1, true)
        ShadowLooper.idleMainLooper()
        me = activity.supportFragmentManager.fragments.filterIsInstance<MeFragment>().first()
    }

    private inline fun <reified T : Fragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isVisible }

    private fun tap(root: View?, id: Int) {
        root!!.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** J23/J24: a gated entry sends a signed-out user to sign-in; Google (stand-in) signs in, the card shows the
     *  profile and the same entry now opens the orders. */
    @Test
    fun gatedEntrySendsToSignInAndGoogleSignInShowsProfile() {
        tap(me.view, R.id.order_item)
        val login = shown<LoginFragment>()!!
        tap(login.view, R.id.google_login_btn) // agreement not ticked: stays signed out
        assertNull(EndpointConfig.accessToken)
        login.requireView().findViewById<CheckBox>(R.id.check_box).isChecked = true
        tap(login.view, R.id.google_login_btn)
        TestBackend.await({ shown<LoginFragment>() == null && me.isVisible }, "back on the Me tab signed in")
        TestBackend.await({ me.requireView().findViewById<TextView>(R.id.acc_tv).text.isNotEmpty() }, "profile card")
        assertEquals(Constants.profile!!.username, me.requireView().findViewById<TextView>(R.id.acc_tv).text.toString())
        tap(me.view, R.id.order_item)
        assertEquals(OrderFragment::class.java, shown<OrderFragment>()?.javaClass)
    }
}
