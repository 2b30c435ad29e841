/*
 * Binds each attachment to a row showing its name, with a delete icon whose visibility follows
 * needShowDelete. Delete taps go to the adapter's item-child click listener, while a tap on the
 * title opens the attachment's url in WebBrowserActivity.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.adapter

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AttachmentBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class AttachmentsAdapter(datas: MutableList<AttachmentBean>) : BaseQuickAdapter<AttachmentBean, BaseViewHolder>(R.layout.list_attachments,datas){

    /**
     * When true the delete icon is visible, otherwise it is gone; a change reaches only rows bound
     * afterwards.
     */
    var needShowDelete:Boolean = false

    override fun convert(helper: BaseViewHolder?, item: AttachmentBean?) {
        helper?.setText(R.id.tvAttachmentTitle,item?.name)
        helper?.setGone(R.id.ivAttachmentDelete,needShowDelete)
        helper?.addOnClickListener(R.id.ivAttachmentDelete)
        helper?.getView<TextView>(R.id.tvAttachmentTitle)?.setOnDelayClickListener{
            val url = item?.url
            // An attachment with a null or empty url does nothing when its title is tapped.
            if(!TextUtils.isEmpty(url)){
                val intent = Intent(mContext, WebBrowserActivity::class.java)
                intent.data = Uri.parse(url)
                mContext.startActivity(intent)
            }

        }
    }

}
