/*
 * Shows a wrap-content popup menu from a caller-supplied layout, with entries for adding a pending
 * clue, a follow-up or a customer. Each entry click calls the matching SelectItemListener method
 * and then dismisses the popup. Tapping the root container only dismisses it. The listener is
 * optional, so with none set, an entry just closes the menu.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class AddFollowUpAndCustomerPopupWindow(
	var mActivity: Activity,
	var res: Int,
	var listener: SelectItemListener? = null
) : PopupWindow(mActivity) {

	/**
	 * 根view
	 */
	private val mMenuView: View = View.inflate(mActivity, res, null)

	init {
		height = ViewGroup.LayoutParams.WRAP_CONTENT
		width = ViewGroup.LayoutParams.WRAP_CONTENT

		//设置背景透明
		setBackgroundDrawable(ColorDrawable(0x00000000))
		//设置菜单View
		contentView = mMenuView
		initView()
		isFocusable = true
        isOutsideTouchable = true
        update()
	}

	private fun initView() {
		// The safe call skips any of these ids that the supplied layout lacks, so a layout with
		// fewer entries still binds the rest.
		mMenuView.findViewById<TextView>(R.id.mTextAddPendingClue)?.setOnDelayClickListener {
			listener?.addPendingClueListener()
			dismiss()
		}
		mMenuView.findViewById<TextView>(R.id.mTextAddFollowUp)?.setOnDelayClickListener {
			listener?.addFollowUpListener()
			dismiss()
		}
		mMenuView.findViewById<TextView>(R.id.mTextAddCustomer)?.setOnDelayClickListener {
			listener?.addCustomerListener()
			dismiss()
		}
		mMenuView.findViewById<LinearLayout>(R.id.mMerchantPopupWindowRoot)?.setOnDelayClickListener {
			dismiss()
		}
	}

	interface SelectItemListener {
		fun addPendingClueListener()
		fun addFollowUpListener()
		fun addCustomerListener()
	}

}
