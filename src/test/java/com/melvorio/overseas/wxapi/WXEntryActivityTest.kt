/*
 * Launches WXEntryActivity through Robolectric with the intent WeChat would deliver after
 * authorization: a SendAuth response written into the extras, wrapped in the message envelope and
 * its checksum. The test then waits until the activity is finishing and requires both an access
 * token and a saved profile.
 */
package com.melvorio.overseas.wxapi

import android.content.Intent
import android.os.Bundle
import com.melvorio.overseas.TestBackend
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.EndpointConfig
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    /** The sign-in response WeChat sends to .wxapi.WXEntryActivity signs the user in and closes it. */
    @Test
    fun weChatAuthResponseSignsIn() {
        TestBackend.start()
        // The token is cleared first, so the non-null check at the end can pass only if this
        // response signed the user in.
        EndpointConfig.setAccessToken(null)
        // errCode 0 is the WeChat SDK's success code, so the bundle describes a granted
        // authorization that carries the given code.
        val extras = Bundle().also { SendAuth.Resp().apply { errCode = 0; code = "standin-wx-code" }.toBundle(it) }
        // The envelope and checksum WeChat puts around a response (its SDK's MMessageActV2.send).
        val content = "weixin://sendresp"
        val sdk = 638067200
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, "com.tencent.mm"))
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        TestBackend.await({ activity.isFinishing }, "WeChat sign-in")
        assertNotNull(EndpointConfig.accessToken)
        assertNotNull(AppStore.profile)
    }
}
