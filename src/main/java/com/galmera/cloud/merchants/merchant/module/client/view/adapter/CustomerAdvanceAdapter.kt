/*
 * Renders customer detail entries as a vertical timeline, one TYPE_VALUE_TEXT row per model. Each
 * row shows the model's value and its additional text, or a placeholder when that is null. The
 * name turns gray when there is no additional text and gets its original colors back otherwise.
 * isEdit picks a blue or gray dot and top connector.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.ui.DashView

class CustomerAdvanceAdapter : AbstractCustomerDetailsAdapter<ICustomerItemModel>() {
    private var flag = false
    override fun convert(helper: BaseViewHolder?, item: ICustomerItemModel) {
        helper?.let {
            val name = it.getView<TextView>(R.id.text_name)
            name.text = item.value
            // Only null gets the placeholder; an empty string is shown as empty but is still
            // grayed at the check below.
            it.setText(R.id.text_create_time, item.additional ?: "暂无")
            // Caches the TextView's original colors in its tag on the first bind, before any gray
            // is applied, so a recycled row can restore them.
            if (name.tag == null) name.tag = name.textColors
            if (item.additional == null || item.additional!!.isEmpty()) {
                name.setTextColor(mContext.resources.getColor(R.color.color_gray_b2bfcf))
            } else {
                name.setTextColor(name.tag as ColorStateList)
            }
            val imageFlag = it.getView<View>(R.id.mImageFlag)
            val progressTop = it.getView<View>(R.id.view_progress_top)
            // Edited entries get the blue dot with a mainColor connector; others get the gray dot
            // with lvTextTipColor1.
            if (item.isEdit) {
                imageFlag.setBackgroundResource(R.drawable.background_customer_detail_client_info_circle_blue)
                progressTop.setBackgroundColor(mContext.resources.getColor(R.color.mainColor))
            } else {
                imageFlag.setBackgroundResource(R.drawable.background_customer_detail_client_info_circle_gray)
                progressTop.setBackgroundColor(mContext.resources.getColor(R.color.lvTextTipColor1))
                if (!flag) {
                    flag = true
                }
            }
            // The first row hides its top connector, and the last row makes its bottom dash
            // transparent, so the line doesn't extend past either end; a reused row gets both back.
            it.getView<View>(R.id.view_progress_top).visibility =
                if (it.adapterPosition == 0) View.INVISIBLE else View.VISIBLE
            (it.getView<View>(R.id.view_progress_bottom) as DashView).setLineColor(
                if (it.adapterPosition == data.size - 1) R.color.transparent else R.color.color_gray_d8dbe3)
        }
    }

    /**
     * Registers the single row type this adapter draws.
     */
    init {
        addItemType(ICustomerItemModel.TYPE_VALUE_TEXT, R.layout.item_customer_advance_detail)
    }
}
