/*
 * Binds menu entries to rows, loading each icon with Glide into the row's image view and showing
 * the state indicator only for unread entries. Taps on the row root are reported to the adapter as
 * child clicks.
 */
package com.galmera.cloud.merchants.process.module.message.view.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.MessageMenuBean
import com.galmera.cloud.merchants.message.R

class MessageMenuListAdapter : BaseQuickAdapter<MessageMenuBean, BaseViewHolder>(R.layout.item_message_menu_list) {

    override fun convert(helper: BaseViewHolder, item: MessageMenuBean) {
        helper.apply {
            Glide.with(mContext)
                .load(item.icon)
                .into(getView<ImageView>(R.id.mItemIconIv))
            setText(R.id.mTitleTv, item.name)
                .setGone(R.id.mItemStateIv, item.isUnread)
                .addOnClickListener(R.id.mItemRootLayout)
        }
    }
}
