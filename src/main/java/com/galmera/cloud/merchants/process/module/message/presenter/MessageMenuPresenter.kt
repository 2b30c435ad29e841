/*
 * Builds the message-center menu from one unread-count request rather than a list endpoint. Each
 * load also posts the total unread count for the badges, then returns four fixed entries, each
 * flagged when its own count is above zero, wrapped as a single-page list for the base list
 * presenter.
 */
package com.galmera.cloud.merchants.process.module.message.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.merchants.biz.ApiMessage
import com.galmera.cloud.merchants.entity.bean.MessageMenuBean
import com.galmera.cloud.merchants.entity.event.MessageUnRedEvent
import com.galmera.cloud.merchants.message.R
import com.galmera.cloud.merchants.provider.router.RouterMessage
import io.reactivex.Flowable
import org.greenrobot.eventbus.EventBus

/**
 * 消息中心: the four message lists (task, personal, system, urging), each marked when it holds
 * unread messages. The unread counts come from the server; the total is posted as
 * [MessageUnRedEvent] for the badges.
 */
class MessageMenuPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<MessageMenuBean>) :
    LoadDataListPresenter<MessageMenuBean, BaseParamsInfo>(view) {

    override fun getRequestDataObservable(params: BaseParamsInfo): Flowable<ListDataModel<MessageMenuBean>> =
        ApiMessage.messagelService.getUnreadMessage().map {
            // A failed envelope throws here, so the base presenter gets the error, and neither the
            // event nor the menu is produced.
            checkCode(it)?.let { error -> throw error }
            val unread = it.data
            // Missing data counts as 0, so the badges are cleared instead of keeping an old total.
            EventBus.getDefault().post(MessageUnRedEvent(unread?.totalCount ?: 0))
            // The numbers 10, 20, 30 and 40 match the message types MessageListPresenter pages
            // through, and all four entries open the same route. For example, a taskCount of 3
            // with every other count at 0 flags only the task entry.
            val menus = listOf(
                MessageMenuBean("任务消息", R.drawable.icon_message_task, 10, RouterMessage.SYSTEM_MESSAGE_LIST, (unread?.taskCount ?: 0) > 0),
                MessageMenuBean("个人消息", R.drawable.icon_message_personal, 20, RouterMessage.SYSTEM_MESSAGE_LIST, (unread?.personalCount ?: 0) > 0),
                MessageMenuBean("系统消息", R.drawable.icon_message_system, 30, RouterMessage.SYSTEM_MESSAGE_LIST, (unread?.systemCount ?: 0) > 0),
                MessageMenuBean("催办通知", R.drawable.icon_message_press, 40, RouterMessage.SYSTEM_MESSAGE_LIST, (unread?.pressCount ?: 0) > 0)
            )
            object : ListDataModel<MessageMenuBean> {
                // one page: the menu never loads more
                override fun getMaxPage(): Int = 1

                override fun getList(): List<MessageMenuBean> = menus
            }
        }
}
