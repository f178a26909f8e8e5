/*
 * Runs the login screen's network calls with RxJava and publishes the results as LiveData. Google
 * login and WeChat app login share one flow. The access token from the login response is stored
 * with EndpointConfig.setAccessToken, and only then are profile and config requested together with
 * zip. The combined Triple goes to loginResult when the login code is 0; otherwise loginStatus
 * gets false. wxAccessTokenLogin and checkOut are separate one-shot calls, and every subscription
 * is added to the inherited disposables.
 */
package com.melvorio.overseas.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvorio.overseas.network.Gone
import com.melvorio.overseas.network.model.CheckOutResponse
import com.melvorio.overseas.network.model.ConfigResponse
import com.melvorio.overseas.network.model.GoogleLoginResponse
import com.melvorio.overseas.network.model.ProfileResponse
import com.melvorio.overseas.network.model.WxAccessTokenResponse
import com.melvorio.overseas.network.transformer.SchedulerTransformer
import com.melvorio.overseas.ui.base.BaseViewModel
import com.melvorio.overseas.utils.EndpointConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import javax.inject.Inject
import wrapper.Resource

class LoginViewModel @Inject constructor(
    private val api: Gone
): BaseViewModel(){
    /**
     * Holds the zipped profile, config and login responses, written only when the login response
     * code is 0.
     */
    private val profileConfigLoginResult = MutableLiveData<Resource<Triple<ProfileResponse, ConfigResponse, GoogleLoginResponse>>>()
    val loginResult: LiveData<Resource<Triple<ProfileResponse, ConfigResponse, GoogleLoginResponse>>> = profileConfigLoginResult

    /**
     * Set only to false in this class, both for a nonzero login code and for an error anywhere in
     * the chain.
     */
    private val loginStatus = MutableLiveData<Resource<Boolean>>()
    val getLoginStatus: LiveData<Resource<Boolean>> = loginStatus


    /**
     * Written only when wxAccessTokenLogin succeeds; its error callback posts false to loginStatus.
     */
    private val wxTokenResult = MutableLiveData<WxAccessTokenResponse>()
    val getWxTokenResult: LiveData<WxAccessTokenResponse> = wxTokenResult

    /**
     * Read through getCheckOutResult rather than through a public property.
     */
    private val checkOutResult = MutableLiveData<Resource<CheckOutResponse>>()

    fun checkOut() {
        disposables.add(
            api.checkOut()
                .compose(SchedulerTransformer())
                .subscribe({
                    checkOutResult.value = Resource(it)

                },{
                    // On error, a CheckOutResponse built with null is posted, so observers get a
                    // value whether the call fails or succeeds.
                    checkOutResult.value = Resource(CheckOutResponse(null))
                })
        )
    }
    fun getCheckOutResult(): LiveData<Resource<CheckOutResponse>> {
        return checkOutResult
    }

    fun clearState() {
    }

    fun googleLogin( idToken: String, code: String) {
        disposables.add(
            api.googleLogin(idToken, code)
                // store the token, then load profile and config together
                .flatMap {  rsp: GoogleLoginResponse ->
                    EndpointConfig.setAccessToken(rsp.data)
                    // Called with the same api right after the token is stored, before profile and
                    // config are requested.
                    prefetchLotteryHome(api)
                    // zip emits once both profile and config have responded; if either one fails,
                    // the chain fails and the error callback sets loginStatus to false.
                    Observable.zip(api.profile(), api.config(), { profileRsp, configRsp->
                        Triple(profileRsp, configRsp, rsp)
                    })
                }
                .compose(SchedulerTransformer())
                .subscribe ({

                    // third is the GoogleLoginResponse. A code of 0 publishes the Triple, while
                    // any other code, such as 1, publishes false even though profile and config
                    // were already fetched.
                    when(it.third.code) {
                        0 -> profileConfigLoginResult.value = Resource(it)
                        else -> loginStatus.value = Resource(false)
                    }

                }, {
                    loginStatus.value = Resource(false)
                })
        )
    }
    fun wxAccessTokenLogin( appid: String,
                            secret: String,
                            code: String,
                            grant_type: String) {
        // Loading is cleared in both the success and the error callback below.
        setLoading(true)
        disposables.add(
            api.wxAccessToken(appid,secret,code, grant_type)
                .compose(SchedulerTransformer())
                .subscribe ({
                   setLoading(false)
                    wxTokenResult.value = it

                }, {
                    setLoading(false)
                    loginStatus.value = Resource(false)
                })
        )
    }

    fun wxAppLogin(code: String) {

        disposables.add(
            api.wxAppLogin(code)
                // store the token, then load profile and config together
                .flatMap {  rsp->
                    EndpointConfig.setAccessToken(rsp.data)
                    prefetchLotteryHome(api)
                    Observable.zip(api.profile(), api.config(),{profileRsp,configRsp->
                        Triple(profileRsp,configRsp,rsp)
                    })

                }
                .compose(SchedulerTransformer())
                .subscribe ({
                    // third here is the wxAppLogin response, and it is checked the same way as in
                    // googleLogin.
                    when(it.third.code) {
                        0 -> profileConfigLoginResult.value = Resource(it)
                        else -> loginStatus.value = Resource(false)
                    }

                }, {
                    loginStatus.value = Resource(false)
                })
        )
    }
}
