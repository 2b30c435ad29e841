package com.galmera.cloud.merchants.process.module.message.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMessage
import com.galmera.cloud.merchants.entity.bean.MessageListBean
import com.galmera.cloud.merchants.entity.dto.MessageListDto
import com.galmera.cloud.merchants.entity.param.MessageListParam
import io.reactivex.Flowable

/**
 * 消息列表: pages through the site notices of one message type (10 task, 20 personal, 30 system,
 * 40 urging), filtered by content and date range.
 */
class MessageListPresenter(
    view: GeneralLoadDataContract.GeneralLoadDataView<MessageListBean>,
    private val messageType: Int
) : LoadDataListPresenter<MessageListBean, MessageListParam>(view) {

    override fun getRequestDataObservable(params: MessageListParam): Flowable<ListDataModel<MessageListBean>> =
        ApiMessage.messagelService.getMessageList(
            startDate = params.startDate,
            endDate = params.endDate,
            content = params.content,
            messageType = messageType,
            pageNumber = mPagerIndex,
            pageSize = pageSize
        ).map {
            // a failed envelope ends the load with the server's message
            checkCode(it)?.let { error -> throw error }
            it.data ?: MessageListDto()
        }
}
