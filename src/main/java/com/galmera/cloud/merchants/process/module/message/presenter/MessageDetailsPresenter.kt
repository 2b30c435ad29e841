/*
 * Supplies the GetContract base presenter with its request for one message: the StringParam's
 * param is sent as siteNoticeId to getMessageDetails, and the base presenter then hands the
 * returned MessageListBean to the view.
 */
package com.galmera.cloud.merchants.process.module.message.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMessage
import com.galmera.cloud.merchants.entity.bean.MessageListBean
import io.reactivex.Flowable

/**
 * 消息详情: loads one site notice by its id (the param).
 */
class MessageDetailsPresenter(view: GetContract.View<MessageListBean>) :
    GetContract.Presenter<StringParam, MessageListBean>(view) {

    override fun getGetFlowable(params: StringParam): Flowable<BaseDataModel<MessageListBean>> =
        ApiMessage.messagelService.getMessageDetails(siteNoticeId = params.param)
}
