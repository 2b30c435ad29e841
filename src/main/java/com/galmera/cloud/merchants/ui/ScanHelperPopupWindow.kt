/*
 * A drop-down popup offering two choices. Tapping mInputTv reports 1 and tapping mScanTv reports 2
 * to the optional ScanHelperListener. Either tap, or a tap on the root layout, closes the popup.
 * Showing it through showAsDropDown sets the activity window alpha to 0.5, and every dismiss sets
 * it back to 1, so the screen behind stays dimmed while the popup is open.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class ScanHelperPopupWindow(var mActivity: Activity,
                            var mScanHelperListener: ScanHelperListener? = null) : PopupWindow(mActivity){

    private val mMenuView: View = View.inflate(mActivity, R.layout.dialog_merchant_sacnf_layout, null)
    init {
        height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        //设置背景
        setBackgroundDrawable(ColorDrawable(0))
        // The transparent ColorDrawable gives the popup a background, which PopupWindow needs for
        // outside touches to dismiss it.
        contentView = mMenuView
        //调用初始化布局方法
        initView()
        //获取焦点
        isFocusable = true
        //是否允许点击外部消失
        isOutsideTouchable = true
        update()
    }

    private fun initView() {
        mMenuView.findViewById<TextView>(R.id.mInputTv)?.setOnDelayClickListener {
            // The listener is nullable, so with none set the tap only closes the popup.
            mScanHelperListener?.scanHelperListener(1)
            dismiss()
        }
        mMenuView.findViewById<TextView>(R.id.mScanTv)?.setOnDelayClickListener {
            mScanHelperListener?.scanHelperListener(2)
            dismiss()
        }
        mMenuView.findViewById<LinearLayout>(R.id.mScanHelperPopupWindowRoot)?.setOnDelayClickListener {
            dismiss()
        }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        addMongolia(0.5f)
    }

    override fun dismiss() {
        super.dismiss()
        addMongolia(1f)
    }

    /**
     * Changes to the window's attributes take effect when the object is assigned back, which is
     * why the same attributes are set again after alpha is changed.
     */
    private fun addMongolia(alpha: Float) {
        val attributes = mActivity.window.attributes
        attributes.alpha = alpha
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        mActivity.window.attributes = attributes
    }

    interface ScanHelperListener{
        fun scanHelperListener(type: Int)
    }
}
