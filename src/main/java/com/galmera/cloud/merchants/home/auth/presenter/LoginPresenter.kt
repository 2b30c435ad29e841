/*
 * Runs password login and WeChat login as one RxJava chain each. Each chain gets a token, fetches
 * and stores a dynamic secret key, fetches and stores permissions, then fetches the default
 * project and copies its fields onto the kept token before emitting it as a success model. The
 * mTokenBean field carries the token across these steps, so the first filter must set it before
 * any later step reads it. A failing step throws a NetError and ends the stream. The WeChat flow
 * can also stop early by handing the server response straight to its caller.
 */
package com.galmera.cloud.merchants.home.auth.presenter

import com.google.gson.Gson
import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.home.auth.data.param.LoginParam
import com.galmera.cloud.merchants.home.auth.data.param.WxLoginParam
import com.galmera.cloud.merchants.provider.biz.token.ApiToken
import com.galmera.cloud.merchants.provider.biz.token.TokenBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 登录Presenter
 */
class LoginPresenter(view: GetContract.View<TokenBean>)
    : GetContract.Presenter<LoginParam, TokenBean>(view) {

    /**
     * 登录用户 Token
     */
    private lateinit var mTokenBean: TokenBean

    /**
     * Each stage runs only after the one before it emits. This order puts the authorization and
     * secret key in place before permissions and the project are requested. If it changes, getAuth
     * would read a missing or stale authorization.
     */
    override fun getGetFlowable(params: LoginParam): Flowable<BaseDataModel<TokenBean>> {
        params.string()
        return ApiToken.tokenService.login(
                params.grant_type, params.oauth_type, params.username, params.password)
                .filter { t: BaseDataModel<TokenBean> ->
                    val c = t.code == CodeMsgModel.SUCCESS_CODE && t.data != null
                    // Success with data keeps the token for later stages and saves the
                    // authorization that the permission mapper reads. Anything else throws, so
                    // this filter never returns false.
                    if (c) {
                        mTokenBean = t.data!!
                        // 存储用户 Token
                        TokenHelper.saveAuthorization(
                                mTokenBean.token_type, mTokenBean.access_token)
                        c
                    } else {
                        throw NetError(t.message ?: "登录失败！", NetError.BUSINESS_ERROR)
                    }
                }
                // 获取登录密钥
                .flatMap(GetFlowableSecretKeyMapper)
                // 保存登录密钥
                .filter(GetFlowableSecretKeySaver)
                // 获取权限
                .flatMap(GetFlowableAuthMapper)
                // 保存权限
                .filter(GetFlowableAuthChecker)
                // 获取默认的项目
                .flatMap(GetFlowableProjectMapper)
                // 保存默认项目
                .filter {
                    // This code is checked before the data, so its server message takes precedence
                    // over the no-project error.
                    if (it.code == -1) {
                        throw NetError(it.message ?: "登录失败！", NetError.BUSINESS_ERROR)
                    }
                    // A missing project fails with code 5 rather than NetError.BUSINESS_ERROR.
                    val projectsBean =
                            it.data ?: throw NetError("你当前还没有分配项目，无法登录系统!",
                                    5)
                    // This writes onto the same token object kept by the first filter. Unlike the
                    // WeChat flow, this chain does not save the token inside the stream.
                    mTokenBean.projectId = projectsBean.id
                    mTokenBean.projectName = projectsBean.projectName
                    mTokenBean.city = projectsBean.city
                    mTokenBean.projectImg = projectsBean.projectImg
                    mTokenBean.leaseOrSale = projectsBean.leaseOrSale
                    true
                }
                .map {
                    // The project response is dropped; downstream receives a fresh model with code
                    // 200 wrapping the updated token.
                    BaseDataModel<TokenBean>().apply {
                        code = 200
                        data = mTokenBean
                    }
                }
    }

    /**
     * Saves the whole token it receives. Only the password flow leaves saving to this method; the
     * WeChat chain saves inside its own stream.
     */
    override fun completeRequest(data: TokenBean) {
        TokenHelper.saveTokenInfo(data)
    }

    private fun callBackError(msg: String) {
        Flowable.just(msg).compose(getCompose()).subscribe(Consumer { v!!.onFail(NetError(it, -99)) })
    }

    /**
     * 微信登录
     *
     * @param code 微信登录的 CODE，需要配置微信信息为可选
     * @param key 微信登录 key ，非登录使用
     * @param mobile 手机号，非登录使用
     * @param captcha 验证码，非登录使用
     */
    fun wxLogin(code: String? = "", key: String = "",
                mobile: String = "", captcha: String = "",
                result: (BaseDataModel<TokenBean>) -> Unit) {
        // Sends code, key, mobile and captcha as one JSON body, then repeats the password login
        // stages using the WxLogin objects. WxLoginResultCallback passes the final model to
        // result.
        request(ApiToken.tokenService.wxLogin(RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                Gson().toJson(WxLoginParam(code, key, mobile, captcha))))
                .filter { t: BaseDataModel<TokenBean> ->
                    when {
                        // Same success handling as password login: the token is kept and its
                        // authorization saved for the permission request.
                        t.code == CodeMsgModel.SUCCESS_CODE && t.data != null -> {
                            mTokenBean = t.data!!
                            // 存储用户 Token
                            TokenHelper.saveAuthorization(
                                    mTokenBean.token_type, mTokenBean.access_token)
                            true
                        }
                        // Either of these two codes is passed to result unchanged and filtered
                        // out. The chain then completes without error, and no secret key,
                        // permission or project request is made.
                        t.code == 3000001 -> {
                            result.invoke(t)
                            false
                        }
                        t.code == 3000002 -> {
                            result.invoke(t)
                            false
                        }
                        else -> {
                            // Any other code, including success with null data, ends the chain
                            // with an error.
                            throw NetError(
                                    t.message ?: "登录失败！", NetError.BUSINESS_ERROR)
                        }
                    }
                }
                // 获取登录密钥
                .flatMap(WxLoginSecretKeyMapper)
                // 保存登录密钥
                .filter(WxLoginSecretKeySaver)
                // 获取权限
                .flatMap(WxLoginAuthMapper)
                // 保存权限
                .filter(WxLoginAuthChecker)
                // 获取默认的项目
                .flatMap(WxLoginProjectMapper)
                // 保存默认项目
                .filter {
                    if (it.code == -1) {
                        throw NetError(it.message ?: "登录失败！", NetError.BUSINESS_ERROR)
                    }
                    val projectsBean =
                            it.data ?: throw NetError("你当前还没有分配项目，无法登录系统!",
                                    5)
                    mTokenBean.projectId = projectsBean.id
                    mTokenBean.projectName = projectsBean.projectName
                    mTokenBean.city = projectsBean.city
                    mTokenBean.projectImg = projectsBean.projectImg
                    mTokenBean.leaseOrSale = projectsBean.leaseOrSale
                    // 存储所有 Token 信息
                    TokenHelper.saveTokenInfo(mTokenBean)
                    true
                }
                .map {
                    // Code 200 separates a finished login from the two early codes that reach
                    // result through the first filter.
                    BaseDataModel<TokenBean>().apply {
                        this.code = 200
                        data = mTokenBean
                    }
                },
                WxLoginResultCallback(result))
    }
}
