/*
 * Binds message records to list rows: convert fills in time, title and content, hides the title
 * when it is empty, and dims a row's text once it is read. Clicks on the row background are
 * registered as child clicks on the adapter.
 */
package com.galmera.cloud.merchants.process.module.message.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.MessageListBean
import com.galmera.cloud.merchants.message.R

class MessageListAdapter(datas: MutableList<MessageListBean>) : BaseQuickAdapter<MessageListBean, BaseViewHolder>(
    R.layout.list_message_list, datas
) {


    override fun convert(helper: BaseViewHolder, item: MessageListBean?) {
        item?.run {
            // Each setter returns the holder, so the calls chain into one expression; a null item
            // leaves the holder as it was.
            helper.apply {
                setText(
                    R.id.mCreateMsgTimeTv, DateUtils.getTimeString(createdTime, "MM月dd日 HH:mm")
                )
                    .setText(R.id.mMessageTitleTv, title)
                    .setGone(R.id.mMessageTitleTv, !title.isNullOrEmpty())
                    .setText(R.id.mMessageContentTv, content)
                    .setIsRead(isRead == 1)
                    .addOnClickListener(R.id.mCreateMsgBg)
            }
        }
    }

    /**
     * Only isRead == 1 counts as read and gives 0.4 alpha, so read rows appear faded; any other
     * value, including null, keeps full opacity. The holder is returned so the chain in convert
     * can continue.
     */
    private fun BaseViewHolder.setIsRead(isRead: Boolean): BaseViewHolder {
        val alpha = if (isRead) 0.4f else 1f

        return setAlpha(R.id.mMessageTitleTv, alpha)
            .setAlpha(R.id.mMessageContentTv, alpha)
            .setAlpha(R.id.idMessageViewMoreTv, alpha)
            .setAlpha(R.id.idMessageViewMoreIv, alpha)
    }


    private fun getMessageType(messageType: Int?): String {
        return when (messageType) {
            10 -> "系统消息"
            20 -> "个人消息"
            else -> "其它消息"
        }
    }

}
