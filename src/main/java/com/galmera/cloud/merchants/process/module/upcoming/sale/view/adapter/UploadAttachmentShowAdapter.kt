/*
 * Lists attached files by the name taken from their path, underlined through HTML, and lets the
 * user remove an entry with its delete icon. Removal edits the adapter's own mData list in place.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter

import android.text.Html
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.UploadAttachmentBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.util.FileUtils

/**
 * 上传附件列表展示
 * */
class UploadAttachmentShowAdapter(datas: ArrayList<UploadAttachmentBean>) : BaseQuickAdapter<UploadAttachmentBean, BaseViewHolder>(R.layout.item_upload_attachment_show, datas) {

    override fun convert(helper: BaseViewHolder?, item: UploadAttachmentBean?) {
        helper?.setText(R.id.text_title_name, Html.fromHtml("<u>" + FileUtils.getFileNameByPath(item?.filePath) + "</u>"))
        helper?.getView<View>(R.id.image_delete)
                ?.setOnDelayClickListener {
                    // The position is read when the icon is tapped rather than when the row is
                    // bound, so it reflects rows removed earlier. notifyItemRemoved then updates
                    // only that row.
                    val adapterPosition = helper.adapterPosition
                    mData.removeAt(adapterPosition)
                    notifyItemRemoved(adapterPosition)
                }
    }
}
