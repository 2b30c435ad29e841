/*
 * Sends an account-cancellation request through the post-only contract.
 */
package com.galmera.cloud.merchants.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.merchants.user.biz.ApiUser
import com.galmera.cloud.merchants.user.entity.param.CustomLabelParamPost
import io.reactivex.Flowable

/**
 * @desc:注销账号API请求
 */
class PersonalSettingPresenter(view: PostContract.View) :
        PostContract.Presenter<CustomLabelParamPost>(view) {

    /**
     * The CustomLabelParamPost argument is ignored, because cancelAccount takes no parameters.
     */
    override fun getPostFlowable(params: CustomLabelParamPost): Flowable<CodeMsgModel> {
        return ApiUser.userService.cancelAccount()
    }

}
