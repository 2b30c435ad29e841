/*
 * A popup menu, inflated from its own layout, that gives the host activity two shortcut entries
 * and closes itself after either is used. The init block sets the inflated view as content, sizes
 * the window to its content, gives it a transparent background and wires the views. Only then does
 * it turn on focus and outside touches and call update(). Each entry opens a route with the
 * activity as context and then dismisses the popup. Tapping the root layout also dismisses it.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

/**
 * mActivity is both the window's context and the context passed to every route navigation.
 */
class MerchantMainPopupWindow(var mActivity: Activity) : PopupWindow(mActivity) {
    /**
     * Inflated once with no parent, so the layout's own root becomes the popup content.
     */
    private val mMenuView: View = View.inflate(mActivity, R.layout.dialog_merchant_main_menu_layout, null)

    init {

        //设置弹出窗体的View
        contentView = mMenuView
        //设置弹出窗体的高
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置弹出窗体的宽
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        //实例化一个透明的ColorDrawable
        val dw = ColorDrawable(0x000000)
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw)
        // Runs during construction, so entry visibility reflects the auth state at that moment and
        // later auth changes need a new instance.
        initView()
        //设置可获取焦点
        setFocusable(true)
        //设置外部可点击
        setOutsideTouchable(true)
        /* 设置弹出窗口特征以便更新 */
        update()
    }

    /**
     * Uses findViewById on the inflated menu, so it works before the popup is ever shown.
     */
    private fun initView() {
        mMenuView?.findViewById<TextView>(R.id.mClueTv)?.let { clueTv ->
            clueTv.setOnDelayClickListener {
                // Navigates first and dismisses after, so the popup closes only once the route
                // call returns.
                navigationActivity(mActivity, "/Merchant/NewOrEditClue")
                dismiss()
            }
        }
        // Same navigate-then-dismiss pattern as the clue entry, but for the client route.
        mMenuView?.findViewById<TextView>(R.id.mClientTv)?.let { clientTv ->
            clientTv.setOnDelayClickListener {
                navigationActivity(mActivity, "/Merchant/EditClient")
                dismiss()
            }
        }

        // Taps that land on the root outside the two entries reach this listener and close the
        // popup like a backdrop.
        mMenuView.findViewById<LinearLayout>(R.id.mMerchantPopupWindowRoot)?.let {
            it.setOnDelayClickListener {
                dismiss()
            }
        }

        // The clue entry is shown or hidden according to checkActionAuth for its action code.
        mMenuView?.findViewById<TextView>(R.id.mClueTv)?.visibilityOrGone(AuthenticationHelper.checkActionAuth("A0016"))
        // The client entry follows the same rule with its own action code, independent of the clue
        // entry.
        mMenuView?.findViewById<TextView>(R.id.mClientTv)?.visibilityOrGone(AuthenticationHelper.checkActionAuth("A022"))
    }


}
