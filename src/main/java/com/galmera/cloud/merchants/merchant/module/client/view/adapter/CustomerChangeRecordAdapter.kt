/*
 * Binds each change-record entry to one row of a vertical timeline, showing its value and the time
 * held in `additional`. Connector lines and dot color depend on where the row sits in `data`. The
 * first row blanks the view above its dot, and the last row removes the line below and uses a gray
 * dot instead of a blue one.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R

/**
 * @Description: 客户变更记录详情适配器
 */
class CustomerChangeRecordAdapter : BaseQuickAdapter<ICustomerItemModel, BaseViewHolder>(R.layout.item_customer_change_record_detail) {
    var totalRecord: Int = 0

    override fun convert(helper: BaseViewHolder?, item: ICustomerItemModel) {
        helper?.run {
            // 第一个item隐藏该控件
            val mHideView = getView<View>(R.id.mHideView)
            // 最后一个不显示该控件
            val mRealDv = getView<View>(R.id.mRealDv)

            // INVISIBLE rather than GONE keeps the space, so dots line up. With 3 records, only
            // position 0 blanks this view.
            mHideView.visibilityOrInvisible(this.adapterPosition != 0)

            // Only the last row loses its line and space. With 3 records, position 2 hides it and
            // positions 0 and 1 show it.
            mRealDv.visibilityOrGone(this.adapterPosition != data.size - 1)

            setText(R.id.text_name, item.value)
            // `additional` must be a numeric string; `toLong()` throws NumberFormatException on
            // blank or non-numeric text.
            setText(R.id.text_create_time, DateUtils.getTimeString(item.additional.toLong(), DateUtils.FORMAT_3))
            getView<View>(R.id.mImageFlag).setBackgroundResource(
                if (adapterPosition == data.size - 1) R.drawable.customer_change_record_item_gray_circle
                else R.drawable.customer_change_record_item_blue_circle
            )
        }
    }
    /**
     * 返回 keyName | 时间 形式的文本
     */
    private fun getKeyNameAndTime(item: ICustomerItemModel): String {
        val buffer = StringBuffer(item.keyName)
        if (!TextUtils.isEmpty(item.additional)) {
            buffer.append(" | ")
            buffer.append(DateUtils.getTimeString(item.additional.toLong(), DateUtils.FORMAT_1))
        }
        return buffer.toString()
    }

    /**
     * Counterpart to `visibilityOrGone` that keeps the view's layout space, used for the top
     * connector.
     */
    fun View.visibilityOrInvisible(isVisibility: Boolean) {
        if (isVisibility) {
            visibility = View.VISIBLE
        } else {
            visibility = View.INVISIBLE
        }
    }

}
