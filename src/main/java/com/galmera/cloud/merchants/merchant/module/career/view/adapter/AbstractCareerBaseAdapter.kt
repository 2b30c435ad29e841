/*
 * Base for career list adapters. Subclasses can bind Double values to text views through
 * decimalFormat(). On attach, it adds a CareerListDecoration to the RecyclerView unless a subclass
 * overrides addItemDecoration() to return false.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.module.career.decimalFormat
import com.galmera.cloud.merchants.merchant.module.career.view.decoration.CareerListDecoration

abstract class AbstractCareerBaseAdapter<T : Any?>(layoutResId: Int, data: List<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {

    /**
     * This is a Double overload. Inside it, the call resolves to the holder's own setText, which
     * takes the formatted string.
     */
    protected fun BaseViewHolder.setText(@IdRes id: Int, number: Double): BaseViewHolder {
        return setText(id, number.decimalFormat())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (addItemDecoration()) {
            recyclerView.addItemDecoration(CareerListDecoration(recyclerView.context))
        }
    }

    protected open fun addItemDecoration() = true

}
