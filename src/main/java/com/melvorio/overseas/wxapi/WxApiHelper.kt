/*
 * Builds and sends WeChat SDK requests for login authorization, mini-program launch and payment,
 * whose responses arrive later in WXEntryActivity. A lazily created IWXAPI, registered with the
 * app id from AppStore.config, serves the install check, auth and mini-program requests. Payment
 * builds a separate api from the app id carried in the PayTemplate.
 */
package com.melvorio.overseas.wxapi

import android.content.Context
import com.melvorio.overseas.network.model.AutoRenewPrepare
import com.melvorio.overseas.network.model.PayTemplate
import com.melvorio.overseas.utils.AppStore
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.UUID

class WxApiHelper(private val context: Context) {
    /**
     * Created on first use, so AppStore.config should hold the app id by then; later changes to
     * config do not reach this instance.
     */
    private val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(context, AppStore.config?.wxAppId, true).apply {
            registerApp(AppStore.config?.wxAppId)
        }
    }

    fun isWxAppInstalled(): Boolean {
        return wxApi.isWXAppInstalled
    }

    fun sendAuthRequest() {
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            // A fresh random state string goes with every auth request.
            state = UUID.randomUUID().toString()
        }
        wxApi.sendReq(req)
    }

    fun launchMiniProgram(prepare: AutoRenewPrepare): Boolean {
        // Returns false without sending when the app id, username or path is null, and the next
        // check does the same for blank values.
        val appId = AppStore.config?.wxAppId ?: return false
        val username = prepare.miniprogramUsername ?: return false
        val path = prepare.miniprogramPath ?: return false
        if (appId.isBlank() || username.isBlank() || path.isBlank()) {
            return false
        }
        val req = WXLaunchMiniProgram.Req().apply {
            userName = username
            this.path = path
            // Falls back to the release mini-program type when the prepare gives none.
            miniprogramType = prepare.miniprogramType ?: WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        }
        // The result only says whether sendReq accepted the request; the launch outcome comes
        // later through handlerMiniProgramRsp.
        return wxApi.sendReq(req)
    }

    fun pay(payTemplate: PayTemplate) {
        sendPayRequest(payTemplate.appid, payTemplate.partnerid, payTemplate.prepayid, payTemplate.packageStr, payTemplate.noncestr, payTemplate.timeStamp, payTemplate.sign)
    }

    private fun sendPayRequest(
        appId: String?,
        partnerid: String?,
        prepayid: String?,
        packageStr: String?,
        noncestr: String?,
        timeStamp: String?,
        sign: String?
    ): Boolean {
        // One null or blank value among the seven fields aborts with false before any api is
        // created.
        if (listOf(appId, partnerid, prepayid, packageStr, noncestr, timeStamp, sign).any { it.isNullOrBlank() }) {
            return false
        }

        // Uses the PayTemplate's appId and the application context rather than the lazily built
        // wxApi.
        val api = WXAPIFactory.createWXAPI(context.applicationContext, appId, true).apply {
            registerApp(appId)
        }
        val req = PayReq().apply {
            this.appId = appId
            this.partnerId = partnerid
            this.prepayId = prepayid
            this.packageValue = packageStr
            this.nonceStr = noncestr
            this.timeStamp = timeStamp
            this.sign = sign
        }
        return api.sendReq(req)
    }

}
