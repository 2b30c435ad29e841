/*
 * One year group in an expandable list of trial-calculation results. It extends TrialDetailBean
 * and implements the adapter library's IExpandable so an adapter can fold and unfold it. Children
 * reported to the adapter come from billList. The add, remove and lookup helpers keep a separate
 * mSubItems list. The expanded state is a plain flag set through setExpanded.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import com.chad.library.adapter.base.entity.IExpandable
import com.galmera.cloud.merchants.merchant.entity.dto.TrialDetailBean

/**
 * 试算结果详情列表
 */
class TrialDetailItemBean : TrialDetailBean(), IExpandable<TrialDetailBean> {

    companion object {
        val YEARS = 1
        val TRIAL = 2
    }

    var billList: List<TrialDetailBean>? = null

    protected var mExpandable: Boolean = false

    protected var mSubItems: ArrayList<TrialDetailBean>? = null

    /**
     * 年份时间
     * **/
    var billYears: String? = ""

    /**
     * Read from billList on first access and then cached, so later changes to billList do not
     * update it; a null billList gives 0.
     */
    val size: Int? by lazy {
        billList?.size ?: 0
    }
    
    /**
     * Item type and level both return YEARS, so this row reports 1 for each.
     */
    override fun getItemType() = YEARS
    
    override fun getSubItems() = billList

    override fun isExpanded() = mExpandable

    /**
     * Sets the expandable status of this expandable item
     */
    override fun setExpanded(expanded: Boolean) {
        mExpandable = expanded
    }

    override fun getLevel() = YEARS

    /**
     * 是否有子节点
     */
    fun hasSubItem(): Boolean {
        // No child list and an empty one both count as having no children.
        if (mSubItems != null) {
            return mSubItems!!.size > 0
        }

        return false
    }

    /**
     * 设置子节点集合
     * **/
    fun setSubItems(list: ArrayList<TrialDetailBean>) {
        mSubItems = list
    }

    /**
     * 获取子节点
     * **/
    fun getSubItem(position: Int): TrialDetailBean? {
        if (hasSubItem() && position < mSubItems!!.size) {
            return mSubItems!![position]
        }
        return null
    }

    /**
     * 获取子节点的位置
     * **/
    fun getSubItemPosition(subItem: TrialDetailBean): Int {
        return mSubItems?.indexOf(subItem) ?: -1
    }

    /**
     * 增加子节点
     * **/
    fun addSubItem(subItem: TrialDetailBean) {
        if (mSubItems == null) {
            mSubItems = ArrayList()
        }
        mSubItems!!.add(subItem)
    }

    /**
     * 增加子节点在特定位置
     * **/
    fun addSubItem(position: Int, subItem: TrialDetailBean) {
        // Only an index in 0 until size inserts in place; with 3 children, position 3 or -1 falls
        // through and appends at the end.
        if (mSubItems != null && position >= 0 && position < mSubItems!!.size) {
            mSubItems!!.add(position, subItem)
        } else {
            addSubItem(subItem)
        }
    }

    operator fun contains(subItem: TrialDetailBean): Boolean = mSubItems?.contains(subItem)
            ?: false

    fun removeSubItem(subItem: TrialDetailBean): Boolean = mSubItems?.remove(subItem)
            ?: false

    /**
     * Returns false instead of throwing when the list is null or the index is out of range.
     */
    fun removeSubItem(position: Int) = if (mSubItems != null && position >= 0 && position < mSubItems!!.size) {
        mSubItems!!.removeAt(position)
        true
    } else {
        false
    }

    var adapterPosition = -1
}
