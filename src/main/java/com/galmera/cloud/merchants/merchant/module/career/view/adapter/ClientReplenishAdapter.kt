/*
 * Binds expandable categories, each holding a nested list of ChildItem input rows shown through
 * ChildClientReplenishAdapter. Every bind builds a fresh child adapter on the category's own child
 * list, so text typed in child rows is written into that category's items. Tapping a category
 * flips its isShow flag and redraws the list. Navigation taps in child rows are passed up by id to
 * one OnChildItemChildClickListener.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.CategoryItem

/**
 * 客户资料补充
 */
class ClientReplenishAdapter(datas: MutableList<CategoryItem>?) :
    BaseQuickAdapter<CategoryItem, BaseViewHolder>(
        R.layout.item_client_replenish, datas
    ) {

    private var mOnChildItemChildClickListener: OnChildItemChildClickListener? = null

    override fun convert(helper: BaseViewHolder, item: CategoryItem?) {
        val childRecyclerView = helper.getView<RecyclerView>(R.id.childRecyclerView)
        val iconArrow = helper.getView<ImageView>(R.id.iconArrow)
        childRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // The title row is shown only when the category has a non-empty child list; a null or
        // empty list hides it.
        if (item?.child != null) {
            if (item.child?.size!! > 0) {
                helper.setText(R.id.title, item.name)
                helper.getView<LinearLayout>(R.id.ll_name).visibility = View.VISIBLE
            } else {
                helper.getView<LinearLayout>(R.id.ll_name).visibility = View.GONE
            }
        } else {
            helper.getView<LinearLayout>(R.id.ll_name).visibility = View.GONE
        }
        val clientReplenishAdapter = ChildClientReplenishAdapter(item?.child)
        // Chains the child adapter's clicks into this adapter's listener, so the outer caller
        // registers only once.
        clientReplenishAdapter.setOnChildClickListener(object : ChildClientReplenishAdapter.OnChildClickListener {
            override fun onClick(id: String) {
                setOnChildItemChildClick(id)
            }

        })
        childRecyclerView.adapter = clientReplenishAdapter
        // When isShow is true the children are shown with the down arrow; when it is false or null
        // they are hidden with the up arrow.
        if (item?.isShow == true) {
            childRecyclerView.visibility = View.VISIBLE
            iconArrow.setImageResource(R.mipmap.icon_arrow_down)
        } else {
            childRecyclerView.visibility = View.GONE
            iconArrow.setImageResource(R.mipmap.icon_arrow_up)
        }
        // toggles the expanded state of the category
        helper.itemView.setOnClickListener {
            item?.isShow = !item?.isShow!!
            // A full notifyDataSetChanged rebinds every category, which rebuilds all their child
            // adapters as well.
            notifyDataSetChanged()
        }
    }

    private fun setOnChildItemChildClick(id: String) {
        mOnChildItemChildClickListener?.onItemChildClick(id)
    }

    fun setOnChildItemChildClickListener(listener: OnChildItemChildClickListener) {
        mOnChildItemChildClickListener = listener
    }

    interface OnChildItemChildClickListener {
        fun onItemChildClick(id: String)
    }
}
