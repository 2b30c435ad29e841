/*
 * Shows a wrap-content popup over a transparent background with a single action. Tapping the
 * new-solution text calls the optional SelectItemListener and then dismisses the popup. Tapping
 * the root layout only dismisses it. All inflating and wiring happens in init, and the popup is
 * made focusable and closes on outside touches.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

/**
 * Description：新现有方案弹出框
 */
class NewSolutionPopupWindow(
  var mActivity: Activity,
  var listener: SelectItemListener? = null,
  var solutionFlag: String
) :
  PopupWindow(mActivity) {
  private val mMenuView: View

  init {
    mMenuView = View.inflate(mActivity, R.layout.dialog_merchant_new_solution_layout, null)
    this.height = LinearLayout.LayoutParams.WRAP_CONTENT
    this.width = LinearLayout.LayoutParams.WRAP_CONTENT
    // A transparent drawable is used so that only the inflated layout is visible.
    val dw = ColorDrawable(Color.TRANSPARENT)
    this.setBackgroundDrawable(dw)
    contentView = mMenuView
    initView()
    this.isFocusable = true
    this.isOutsideTouchable = true
    this.update()
  }

  private fun initView() {
    // The listener runs before dismiss. With no listener, the tap just closes the popup.
    mMenuView.findViewById<TextView>(R.id.mNewSolutionTv)?.setOnDelayClickListener {
      listener?.onNewSolutionListener()
      dismiss()
    }

    mMenuView.findViewById<LinearLayout>(R.id.mNewSolutionPopupWindowRoot)?.setOnDelayClickListener {
      dismiss()
    }
  }


  interface SelectItemListener {
    /** 新现有方案 */
    fun onNewSolutionListener()
  }


}
