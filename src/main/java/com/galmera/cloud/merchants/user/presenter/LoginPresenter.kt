/*
 * Logs in with the entered username and password, stores the returned token's authorization, then
 * loads the user's projects and attaches the first project to the token before emitting it as a
 * success result. Each filter that rejects an item first reports the message to the view through
 * callBackError, so the stream simply ends without emitting. mTokenBean is shared across the
 * chain: the first filter sets it, the second fills in the project, and map emits it.
 */
package com.galmera.cloud.merchants.user.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.mvp.presenter.GetDataPresenter
import com.galmera.cloud.merchants.entity.param.LoginParam
import com.galmera.cloud.merchants.provider.biz.token.ApiToken
import com.galmera.cloud.merchants.provider.biz.token.TokenBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.service.ApiUser

import io.reactivex.Flowable

/**
 * @describe 登录
 */
class LoginPresenter(view: GetContract.View<TokenBean>) : GetDataPresenter<LoginParam, TokenBean>(view) {
    /**
     * Only read after the first filter has accepted a response, because a rejected login stops the
     * chain before those reads.
     */
    private lateinit var mTokenBean: TokenBean

    override fun getGetFlowable(params: LoginParam): Flowable<BaseDataModel<TokenBean>>? {
        return ApiToken.tokenService.login(username = params.username, password = params.password)
            .filter {
                if (it.code == CodeMsgModel.SUCCESS_CODE && it.data != null) {
                    mTokenBean = it.data
                    // Saved before flatMap issues the project request.
                    TokenHelper.saveAuthorization(mTokenBean.token_type, mTokenBean.access_token)
                    true
                } else {
                    callBackError(it.message ?: "登录失败")
                    false
                }
            }
            .flatMap { ApiUser.userService.getProject() }
            .filter {
                // Only code -1 counts as a failure here, and any other code goes on to the data
                // checks.
                if (it.code == -1) {
                    callBackError(it.message ?: "登录失败")
                    false
                } else {
                    val mDatas = (it.data ?: arrayListOf())
                    if (mDatas.isEmpty()) {
                        callBackError("您当前还没有分配项目，无法登录系统!")
                        false
                    } else {
                        // Only the first group's first project is used: for groups
                        // [A(projects=[p1, p2]), B], p1 is chosen and the rest are ignored.
                        val mFirstProject = mDatas[0].projects?.firstOrNull()
                        if (mFirstProject == null) {
                            callBackError(it.message ?: "您当前还没有分配项目，无法登录系统!")
                            false
                        } else {
                            mTokenBean.projectId = mFirstProject.id
                            mTokenBean.projectName = mFirstProject.projectName
                            true
                        }
                    }
                }
            }
            .map {
                // Wraps the completed token in a new model with the success code, so the whole
                // chain reports success as one result.
                BaseDataModel<TokenBean>().also {
                    it.code = CodeMsgModel.SUCCESS_CODE
                    it.data = mTokenBean
                }
            }
    }

    /**
     * Sends the message through getCompose before it reaches the view's getFail.
     */
    private fun callBackError(msg: String) {
        Flowable.just(msg)
            .compose(getCompose())
            .subscribe { v.getFail(it) }
    }

    /**
     * Runs with the final token, after the project id and name have been set.
     */
    override fun completeRequest(data: TokenBean) {
        TokenHelper.saveTokenInfo(data)
    }
}
