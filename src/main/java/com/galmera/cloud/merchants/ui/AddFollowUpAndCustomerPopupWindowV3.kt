/*
 * Builds the same add-entry popup as the plain version, with a fourth entry for nearby enterprises
 * and a default layout, and dims the host activity while the popup is visible. Showing it through
 * either showAsDropDown or showAtLocation lowers the activity window's alpha to 0.5, and dismiss()
 * restores it to 1. Every entry click and the root tap close through dismiss(), so each close path
 * in this class resets the alpha.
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

class AddFollowUpAndCustomerPopupWindowV3(
	var mActivity: Activity,
	var res: Int = R.layout.dialog_add_clue_or_customer_v3,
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

		mMenuView.findViewById<TextView>(R.id.mTextNearbyEnterprise)?.setOnDelayClickListener {
			listener?.addNearbyEnterpriseListener()
			dismiss()
		}

		mMenuView.findViewById<LinearLayout>(R.id.mMerchantPopupWindowRoot)?.setOnDelayClickListener {
			dismiss()
		}
	}

	override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
		super.showAsDropDown(anchor, xoff, yoff)
		addMongolia(0.5f)
	}

	override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
		super.showAtLocation(parent, gravity, x, y)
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
		// Reads the current attributes, changes only alpha, and writes them back, since assigning
		// window.attributes is what applies the change. For example, 0.5 renders the activity at
		// half opacity and 1 renders it fully opaque.
		val lp = window.attributes
		lp.alpha = floatNum
		// FLAG_DIM_BEHIND is added on every call, including the restore with 1, and nothing here
		// clears it.
		mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
		mActivity.window.attributes = lp
	}

	interface SelectItemListener {
		fun addPendingClueListener()
		fun addFollowUpListener()
		fun addCustomerListener()
		fun addNearbyEnterpriseListener()
	}

}
