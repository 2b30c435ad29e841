/*
 * Shows a transparent popup menu with edit and delete entries for a demand item and forwards the
 * chosen action to a SelectItemListener. The constructor inflates the menu layout and sets it as
 * content. It hides the entries the user has no permission for and wires the clicks. Only then
 * does it make the window focusable and outside-touchable. Each entry's handler calls the
 * listener, if one is set, and then dismisses the window; tapping the layout root only dismisses
 * it.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import kotlinx.android.synthetic.main.dialog_merchant_demand_action_layout.view.*

class DemandActionPopupWindow(
    var mActivity: Activity,
    var listener: SelectItemListener? = null,
    var solutionFlag: String) :
    PopupWindow(mActivity) {

    private val mMenuView: View

    init {
        mMenuView = View.inflate(mActivity,
            R.layout.dialog_merchant_demand_action_layout, null)
        //高
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //宽
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置全透明背景
        setBackgroundDrawable(ColorDrawable(0x00000000))
        //显示菜单视图
        contentView = mMenuView
        //初始化window
        initView()
        initListener()
        // 触摸popupwindow外部，popupwindow消失
        isFocusable = true
        isOutsideTouchable = true
        update()
    }

    private fun initView() {
        val hasEditAuth = AuthenticationHelper.checkActionAuth("A0308")
        val hasDeleteAuth = AuthenticationHelper.checkActionAuth("A0309")
        mMenuView.mEditTv.visibilityOrGone(hasEditAuth)
        // The divider is shown only when both entries are visible, so a single remaining entry has
        // no stray separator.
        mMenuView.cut_line.visibilityOrGone(hasEditAuth && hasDeleteAuth)
        mMenuView.mDeleteTv.visibilityOrGone(hasDeleteAuth)
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        mMenuView.mEditTv?.setOnDelayClickListener {
            // The listener is optional; with none set, a tap on an entry just closes the popup.
            listener?.onEditListener()
            dismiss()
        }
        mMenuView.mDeleteTv?.setOnDelayClickListener {
            listener?.onDeleteListener()
            dismiss()
        }
        mMenuView.mDemandActionPopupWindowRoot?.setOnDelayClickListener {
            dismiss()
        }
    }

    /**
     * 回调接口
     */
    interface SelectItemListener {
        fun onEditListener()
        fun onDeleteListener()
    }
}
