/*
 * Shows a small drop-down menu with two search choices, labelled customer name and investment
 * manager, and reports the chosen one through SelectItemListener before closing itself. The
 * constructor inflates the layout, sizes the window to its content, wires the clicks in initView
 * and applies the settings. The host only has to set listener and show the window.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class SearchTypePopupWindow(mActivity: Activity, var listener:SelectItemListener? = null ) : PopupWindow(mActivity) {
    var mActivity:Activity
    private val mMenuView:View

    init {
        this.mActivity = mActivity
        mMenuView = View.inflate(mActivity , R.layout.dialog_merchant_main_menu_layout, null)
//设置弹出窗体的高
        height = ViewGroup.LayoutParams.WRAP_CONTENT
//设置弹出窗体的宽
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // A transparent drawable lets the layout's own look show around the menu items.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = mMenuView
        initView()
        // Being focusable and touchable outside lets a tap outside the menu, or the back key,
        // close the window.
        isFocusable = true
        isOutsideTouchable = true
        update()

    }

    private fun initView() {
        mMenuView.findViewById<TextView?>(R.id.mClueTv)?.text = "客户名称"
        mMenuView.findViewById<TextView?>(R.id.mClientTv)?.text = "招商经理"


        // listener is read at click time, so it can be set or replaced after construction. Each
        // choice notifies first and then dismisses.
        mMenuView.findViewById<TextView?>(R.id.mClueTv)?.setOnDelayClickListener {
            listener?.selectCustomerListener()
            dismiss()
        }
        mMenuView.findViewById<TextView?>(R.id.mClientTv)?.setOnDelayClickListener {
            listener?.selectProcessorListener()
            dismiss()
        }

        // A tap on the root layout away from the two items only closes the menu, with no callback.
        mMenuView.findViewById<LinearLayout?>(R.id.mMerchantPopupWindowRoot)?.setOnDelayClickListener {
            dismiss()
        }

    }


    interface SelectItemListener{

        fun selectCustomerListener()
        fun selectProcessorListener()
    }


}
