/*
 * Binds one input row per ChildItem. The id decides whether the field is editable, which
 * required-suffix text is passed and whether the navigation icon is set. The hint comes from
 * childName, and typed text is stored back into the item. Navigation taps are forwarded by item id
 * to the one registered OnChildClickListener.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import android.text.Editable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.base.listener.BaseTextWatcher
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.ChildItem
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * 子条目客户资料补充界面
 */
class ChildClientReplenishAdapter(datas: MutableList<ChildItem>?) :
    BaseQuickAdapter<ChildItem, BaseViewHolder>(
        R.layout.item_child_client_replenish, datas
    ) {

    private var mOnChildClickListener: OnChildClickListener? = null

    override fun convert(helper: BaseViewHolder, item: ChildItem?) {
        val view = helper.getView<YDInputEditTextView>(R.id.childClientEt)
        // Ids other than these four leave editability, suffix and icon as the reused view last had
        // them.
        if (item?.id == "productInfo") {
            view.enableEdit(false)
            view.showSuffix(false, "(必填)")
        }
        if (item?.id == "city") {
            view.enableEdit(false)
            view.showSuffix(false, "(必选)")
        }
        if (item?.id == "address") {
            view.enableEdit(true)
            view.showSuffix(false, "(必填)")
            view.setNavigationIcon(false)
        }
        if (item?.id == "description") {
            view.enableEdit(true)
            view.showSuffix(false, "(必填)")
            view.setNavigationIcon(false)
        }
        view.setHint(item?.childName)
        view.setNavigationClick {
            // With a null id, toString() yields the string "null", and that is what the listener
            // receives.
            setOnChildClick(item?.id.toString())
        }
        // What is typed goes into item.value as it changes, and the field shows item.value, so a
        // reused field neither loses the text nor keeps another row's.
        view.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                item?.value = s.toString()
            }
        })
        view.setContent(item?.value)
    }

    private fun setOnChildClick(id: String) {
        // Nothing happens until setOnChildClickListener is called, and a later call replaces the
        // earlier listener.
        mOnChildClickListener?.onClick(id)
    }

    fun setOnChildClickListener(listener: OnChildClickListener) {
        mOnChildClickListener = listener
    }

    interface OnChildClickListener {
        fun onClick(id: String)
    }
}
