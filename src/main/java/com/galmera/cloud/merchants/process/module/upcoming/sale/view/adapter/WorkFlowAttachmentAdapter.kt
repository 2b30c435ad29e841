/*
 * Binds each approval attachment to a list row that shows its name and, on a delayed click, opens
 * it in WebBrowserActivity. The link is url when it is non-empty, otherwise src. Both branches
 * pass the result of AES.decrypt, applied to TokenHelper's dynamic secret key and authorization,
 * as the fourth argument of loadUrl.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.T
import com.galmera.cloud.browser.AES
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ApprovalAttachmentBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class WorkFlowAttachmentAdapter(datas:ArrayList<ApprovalAttachmentBean>):BaseQuickAdapter<ApprovalAttachmentBean,BaseViewHolder>(R.layout.item_sale_attachment_infomation,datas) {
    override fun convert(helper: BaseViewHolder?, item: ApprovalAttachmentBean?) {
        helper?.setText(R.id.text_title,item?.name)
        // The listener reads item when the click happens. A null item gives a null url and a null
        // src, so it ends in the empty-src branch.
        helper?.itemView?.setOnDelayClickListener{
            val url = item?.url
            if (TextUtils.isEmpty(url)){
                val src = item?.src
                if (TextUtils.isEmpty(src)){
                    T.showToast("url为空")
                }else{
                    // The decrypted value is recomputed on every click and not cached, so it uses
                    // TokenHelper's values at click time.
                    val decrypt = AES.decrypt(TokenHelper.getDynamicSecretKey(), TokenHelper.getAuthorization())
                    WebBrowserActivity.loadUrl(mContext,src,"",decrypt)
                }


            }else{
                val decrypt = AES.decrypt(TokenHelper.getDynamicSecretKey(), TokenHelper.getAuthorization())
                WebBrowserActivity.loadUrl(mContext,url,"",decrypt)
            }
        }
    }
}
