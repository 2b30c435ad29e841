/*
 * Lists the chosen picture attachments, showing each one's name and a size estimated from its
 * pixel dimensions. Taps on delete and on the title are reported as child clicks.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.Attachment

import java.text.DecimalFormat

class SelectPictureAdapter(datas: MutableList<Attachment>?) : BaseQuickAdapter<Attachment, BaseViewHolder>(R.layout.adapter_select_picture, datas) {

    override fun convert(helper: BaseViewHolder?, item: Attachment?) {
        helper?.run {
            setText(R.id.mTitle, item?.name)
            setText(R.id.mSize, item?.let { getSize(it.width, it.height) })
            addOnClickListener(R.id.mDelete, R.id.mTitle)
        }
    }
    private fun getSize(width: Int, height: Int): String {
        val length = width * height
        // The math stays in integers through the divide by 8, then switches to doubles. For
        // 1000x1000 this gives 3,000,000, which formats as 0.03 after dividing by 1024, 1024 and
        // 100.
        val sum = length * 24 / 8 / 1024.0 / 1024.0 / 100.0
        // A zero width or height lands here and shows 0.1M.
        if (sum <= 0) {
            return "0.1M"
        }
        val format = DecimalFormat("0.00")
        return format.format(sum) + "M"
    }
}
