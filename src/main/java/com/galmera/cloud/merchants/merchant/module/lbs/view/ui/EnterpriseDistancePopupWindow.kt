/*
 * Shows a full-width, wrap-height dropdown popup inflated from the distance layout, and is marked
 * deprecated in favour of ListPopupWindow. The constructor sets the window parameters and inflates
 * the layout before initEvent looks up mOutView. Tapping mOutView or pressing Back dismisses the
 * popup, and show toggles it between visible and hidden.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.merchant.R

/**
 * 企业距离自定义弹出层
 */
@Deprecated(message = "废弃 使用ListPopupWindow")
class EnterpriseDistancePopupWindow: AppBasePopupWindow{
    var mContext: Context

    /**
     * 初始化事件
     */
    private fun initEvent() {
        contentView.findViewById<View>(R.id.mOutView).setDelayOnClickListener {
            dismiss()
        }
    }

    /**
     * 初始化弹出层参数
     */
    private fun initPopParam() {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置背景色
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置PopupWindow 布局
        contentView = LayoutInflater.from(mContext).inflate(R.layout.customer_popup_enterprise_distance_layout,
                null, false)
        // The window stays unfocusable while its content view takes focus, so Back is delivered to
        // the key listener, which dismisses and consumes it.
        isFocusable = false
        isOutsideTouchable = false
        contentView.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    true
                } else false
            }
        }
        // Only ACTION_OUTSIDE touches are consumed; all others return false.
        setTouchInterceptor { _, event ->
            event.action == MotionEvent.ACTION_OUTSIDE
        }
    }

    constructor(mContext: Context) : super() {
        this.mContext = mContext
        initPopParam()
        initEvent()
    }


    /**
     * Acts as a toggle: a call while the popup is showing dismisses it, and otherwise the popup
     * drops down under the anchor view, so two calls in a row open it and then close it.
     */
    fun show(view: View) {
        Log.e("show", "show: "+isShowing)
        if (isShowing) {
            dismiss()
        } else {
            showAsDropDown(view)
        }
    }

}
