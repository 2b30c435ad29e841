/*
 * Binds each attachment record to a row showing its file name, an icon picked from the name's
 * extension and, when present, its upload time. Tapping a row opens the attachment URL in
 * WebBrowserActivity. The last argument to that call is computed at tap time with AES.decrypt over
 * two TokenHelper values. Vertical margins are recomputed on every bind, so the list gets wider
 * spacing at its top and bottom edges.
 */
package com.galmera.cloud.merchants.merchant.module.common.view.adapter

import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.utils.DateUtils
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.browser.AES
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.AttachmentBean
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class AttachAdapter(list: List<AttachmentBean>) :
    BaseQuickAdapter<AttachmentBean, BaseViewHolder>(R.layout.item_detail_attachment, list) {

    override fun convert(helper: BaseViewHolder, item: AttachmentBean) {
        // Rows are recycled, so the time view is hidden or shown on every bind. A null createTime
        // hides it rather than leaving stale text.
        if (item.createTime == null) {
            helper.setGone(R.id.mTextCreateTime, false)
        } else {
            helper.setGone(R.id.mTextCreateTime, true)
            helper.setText(
                R.id.mTextCreateTime,
                "${DateUtils.getTimeString(item.createTime, DateUtils.FORMAT_1)}上传"
            )
        }
        helper.setText(R.id.mTextAttachName, item.name)
        // The extension is everything after the last dot and is matched case-sensitively.
        // "plan.v2.pdf" gives "pdf", while "SCAN.JPG" gives "JPG" and the generic icon. A name
        // with no dot yields the whole name, since lastIndexOf returns -1.
        helper.setImageResource(
            R.id.mImageType,
            getFileIcon(item.name.substring(item.name.lastIndexOf('.') + 1))
        )

        val itemView = helper.itemView
        // The value is computed inside the click, so it uses the token values at tap time, not at
        // bind time.
        itemView.setOnDelayClickListener(listener = {
            val secretKey = AES.decrypt(
                TokenHelper.getDynamicSecretKey(),
                TokenHelper.getAuthorization()
            )
            WebBrowserActivity.loadUrl(mContext, item.url, item.name, secretKey)
        })
        val params = helper.itemView.layoutParams as? ViewGroup.MarginLayoutParams
        params?.apply {
            // The first row gets 16dp above it and the last row 16dp below it; all other edges get
            // 8dp. A single-row list gets 16dp on both sides. Both margins are always reassigned,
            // so a recycled view never keeps another position's spacing.
            topMargin = if (helper.layoutPosition == 0)
                DensityUtils.dp2px(mContext, 16f) else
                DensityUtils.dp2px(mContext, 8f)
            bottomMargin = if (helper.layoutPosition == mData.size - 1)
                DensityUtils.dp2px(mContext, 16f) else
                DensityUtils.dp2px(mContext, 8f)
            helper.itemView.layoutParams = this
        }
    }

    /**
     * Image formats share one icon, and old and new Office extensions share theirs; every other
     * string gets the generic file icon.
     */
    private fun getFileIcon(extension: String) = when (extension) {
        "bmp" -> R.mipmap.icon_file_type_image
        "doc" -> R.mipmap.icon_file_type_doc
        "gif" -> R.mipmap.icon_file_type_image
        "jpg" -> R.mipmap.icon_file_type_image
        "pdf" -> R.mipmap.icon_file_type_pdf
        "ppt" -> R.mipmap.icon_file_type_ppt
        "xls" -> R.mipmap.icon_file_type_xls
        "docx" -> R.mipmap.icon_file_type_doc
        "jpeg" -> R.mipmap.icon_file_type_image
        "pptx" -> R.mipmap.icon_file_type_ppt
        "webp" -> R.mipmap.icon_file_type_image
        "xlsx" -> R.mipmap.icon_file_type_xls
        else -> R.mipmap.icon_file
    }
}
