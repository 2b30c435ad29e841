/*
 * Lists the description text of each StringDescriptionBean and passes the tapped bean to
 * mOnItemClick, which the caller sets.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.StringDescriptionBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

/**
 * 选择值 适配器
 * */
class SelectValueAdapter(data: ArrayList<StringDescriptionBean>) : BaseQuickAdapter<StringDescriptionBean, BaseViewHolder>(R.layout.item_simple_show_text, data) {

    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    var mOnItemClick: ((StringDescriptionBean) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: StringDescriptionBean?) {
        helper?.setText(R.id.text_value, item?.description)
        helper?.itemView?.setOnDelayClickListener {
            // The item is asserted non-null here, so a null item throws on tap.
            mOnItemClick?.invoke(item!!)
        }
    }
}
