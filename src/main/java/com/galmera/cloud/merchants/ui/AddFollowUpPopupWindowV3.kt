/*
 * Shows a popup menu from a fixed layout offering to add a follow-up or a next follow-up. Each
 * entry click calls its SelectItemListener method and then dismisses, while a tap on the root
 * container only dismisses. Showing it with showAsDropDown drops the host activity window's alpha
 * to 0.5, and dismiss() sets it back to 1.
 */
package com.galmera.cloud.merchants.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class AddFollowUpPopupWindowV3(
	var mActivity: Activity,
	var listener: SelectItemListener? = null
) : PopupWindow(mActivity) {

	/**
	 * 根view
	 */
	private val mMenuView: View = View.inflate(mActivity, R.layout.dialog_add_follow_or_next, null)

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
		mMenuView.findViewById<TextView>(R.id.mTextAddFollowUp)?.setOnDelayClickListener {
			listener?.addFollowUpListener()
			dismiss()
		}
		mMenuView.findViewById<TextView>(R.id.mTextAddNextFollowUp)?.setOnDelayClickListener {
			listener?.addNextFollowUpListener()
			dismiss()
		}
		mMenuView.findViewById<LinearLayout>(R.id.mMerchantPopupWindowRoot)?.setOnDelayClickListener {
			dismiss()
		}
	}

	/**
	 * This is the only show method overridden here, so a popup shown with showAtLocation is not
	 * dimmed, though dismissing it still writes alpha 1.
	 */
	override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
		super.showAsDropDown(anchor, xoff, yoff)
		addMongolia(0.5f)
	}

	override fun dismiss() {
		super.dismiss()
		addMongolia(1f)
	}

	/**
	 * 添加黑色半透明背景
	 */
	private fun addMongolia(floatNum: Float) {
		//添加黑色半透明背景
		val window = mActivity.window
		// alpha belongs to the activity's window rather than the popup, so the whole screen behind
		// the menu fades, and writing the attributes back applies the change.
		val lp = window.attributes
		lp.alpha = floatNum
		mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
		mActivity.window.attributes = lp
	}

	interface SelectItemListener {
		fun addFollowUpListener()
		fun addNextFollowUpListener()
	}

}
