/*
 * Shows a full-width popup with a vertical list of customer category labels and reports which one
 * was tapped. The init block sizes the window, adds the two fixed labels to data and only then
 * builds the list, so the adapter sees them. A tap passes the label and its index to
 * firstCategoryOnClick and closes the popup.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.CustomerCategoryFirstAdapter

class CustomerCategoryPopupWindow(var mContext: Context, var data: MutableList<String> = mutableListOf()) : PopupWindow(mContext) {
    /**
     * While this is null, tapping an item only closes the popup.
     */
    var firstCategoryOnClick: ((categoryName: String, position: Int) -> Unit)? = null

    /**
     * 该构造器用于构造PopUpWindow并初始化界面
     */
    init {
        this.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.width = WindowManager.LayoutParams.MATCH_PARENT
        // The int has no alpha byte, so the background colour is fully transparent.
        this.setBackgroundDrawable(ColorDrawable(0xffffff))
        this.contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_window_select_customer, null, false)
        this.isFocusable = true
        isOutsideTouchable = true
        // The labels are added after any entries the caller passed in, and the caller's list
        // itself is changed, so each tap index counts those entries first.
        data.add("全部客户")
        data.add("我的客户")
        initRecyclerView()
    }

    private fun initRecyclerView() {
        with(contentView.findViewById<RecyclerView>(R.id.mRecyclerViewCustomerCategory)) {
            layoutManager = LinearLayoutManager(mContext)
            val adapter = CustomerCategoryFirstAdapter(data)
            // The lambda gets the tapped position and uses it to index data, so the adapter must
            // list data in the same order.
            adapter.onItemClick = {
                firstCategoryOnClick?.invoke(data[it],it)
                dismiss()
            }
            this.adapter = adapter
        }
    }
}
