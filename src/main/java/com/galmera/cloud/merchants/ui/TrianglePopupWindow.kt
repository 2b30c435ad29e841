/*
 * A popup that shows a caller-supplied LinearLayout as its content and sizes itself to that
 * content over a transparent background. It is focusable and can be dismissed by touching outside
 * it. Each direct child of the menu shares the one click listener, so the listener must tell items
 * apart by their views.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

/**
 * @Description: 自定义弹框
 */
class TrianglePopupWindow(
        var mActivity: Activity,
        var mMenuView: LinearLayout,
        var mOnClickListener: View.OnClickListener? = null
) : PopupWindow(mActivity) {

    init {
        this.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.width = WindowManager.LayoutParams.WRAP_CONTENT
        //设置背景
        setBackgroundDrawable(ColorDrawable(0))
        contentView = mMenuView
        //初始化里面的view
        initView()
        this.isFocusable = true
        this.isOutsideTouchable = true
        // Applies the size, focus and touch settings made above to the popup.
        update()
    }

    private fun initView() {
        // Only direct children are wired; views nested deeper get no listener, and a null listener
        // is passed through as is.
        for (i in 0 until mMenuView.childCount) {
            mMenuView.getChildAt(i).setOnDelayClickListener(listener = mOnClickListener)
        }
    }
}
