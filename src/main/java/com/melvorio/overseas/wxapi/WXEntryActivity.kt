/*
 * Receives WeChat SDK callbacks for login, payment and mini-program launch, and routes each result
 * back into the app. Both onCreate and onNewIntent pass the incoming intent to the IWXAPI, which
 * calls onResp, and onResp dispatches by response type. A successful login code goes to
 * LoginViewModel.wxAppLogin. The activity then waits for loginResult before it stores the profile,
 * config and token and finishes. Payment and mini-program outcomes are broadcast through
 * LiveDataBus channels instead.
 */
package com.melvorio.overseas.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.melvorio.overseas.ui.login.LoginViewModel
import com.melvorio.overseas.utils.AppStore
import com.melvorio.overseas.utils.EndpointConfig
import com.melvorio.overseas.utils.LiveDataBus
import com.melvorio.overseas.utils.Utils
import com.melvorio.overseas.wrapper.EventObserver
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class WXEntryActivity : IWXAPIEventHandler, Hilt_WXEntryActivity() {
    private lateinit var wxApi: IWXAPI
    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app id comes from AppStore.config, a nullable value. wxApi must be assigned here
        // before handleIntent and any later onNewIntent use it.
        wxApi = WXAPIFactory.createWXAPI(this, AppStore.config?.wxAppId, true)
        wxApi.handleIntent(intent, this)
        observeData()
    }

    // 微信回调调用
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() matched to the latest callback intent, because the same
        // activity instance is reused.
        setIntent(intent)
        wxApi.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp) {
        Log.d("testtest", "testtest 微信返回 resp = ${resp}, errCode = ${resp.errCode}, errStr = ${resp.errStr}")

        // Only these three response types are handled; any other response is logged and ignored.
        when (resp) {
            is SendAuth.Resp -> handlerLoginRsp(resp)
            is PayResp -> handlerPayRsp(resp)
            is WXLaunchMiniProgram.Resp -> handlerMiniProgramRsp(resp)
            else -> {}
        }
    }

    override fun onReq(req: BaseReq) {
    }

    private fun handlerLoginRsp(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // The cast holds because handlerLoginRsp is only called from the SendAuth.Resp
                // branch of onResp.
                val code = (resp as SendAuth.Resp).code
                // The activity stays open here and finishes from observeData once loginResult
                // delivers a token.
                viewModel.wxAppLogin(code)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                toast("用户取消登录")
                finish()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                toast("授权被拒绝")
                finish()
            }
            else -> {
                // Like cancel and denial, this branch shows the error text and finishes the
                // activity.
                toast("登录失败: ${resp.errStr}")
                finish()
            }
        }
    }

    private fun handlerMiniProgramRsp(resp: WXLaunchMiniProgram.Resp) {
        // A null extMsg is sent as an empty string, so listeners on this channel always receive a
        // non-null value.
        LiveDataBus.sendChannelMessage("WX_AUTO_RENEW_RETURN", resp.extMsg ?: "")
        finish()
    }

    private fun handlerPayRsp(resp: PayResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // The payload is the success error code as text, not any payment detail.
                LiveDataBus.sendChannelMessage("WX_PAY_SUCESS", resp.errCode.toString())
                finish()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                toast("用户取消支付")
                finish()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                toast("授权被拒绝")
                finish()
            }
            else -> {
                toast("支付失败: ${resp.errStr}")
                finish()
            }
        }
    }

    private fun observeData() {
        viewModel.getWxTokenResult.observe(this) {

        }

        viewModel.loginResult.observe(
            this,
            EventObserver { (profileResponse, configResponse, googleLoginRsp) ->
                Log.d("testtest", "testtest googleLoginRsp hasToken = ${googleLoginRsp.data != null}");

                AppStore.profile = profileResponse.data
                AppStore.config = configResponse.data

                // Only a non-null token leads to saving the Authorization preference, setting the
                // endpoint token, broadcasting login success and finishing. With no token, the
                // activity stays open.
                googleLoginRsp.data?.let {
                    // commit writes synchronously, so the token is stored before the success
                    // message and finish().
                    Utils.getPrefs()?.edit()?.putString("Authorization", it)?.commit()
                    EndpointConfig.accessToken = it
                    LiveDataBus.sendChannelMessage("WX_LOGIN_SUCESS", "WX_LOGIN_SUCESS")
                    finish()
                }
            }
        )
    }

    private fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
