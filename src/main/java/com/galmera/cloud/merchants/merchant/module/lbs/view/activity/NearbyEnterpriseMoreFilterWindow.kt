/*
 * Builds the more-filter popup for NearbyEnterpriseActivity, sized to fill the screen below the
 * header. The confirm callback turns the selected index sets into codes on mParam, updates the
 * label count, reloads data and dismisses; reset only clears those parameters and sets the flags.
 * The dismiss listener then reads mMoreFilterConfirmFlag to set the label's selected state and
 * hides the shadow view.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.BusinessStatusEnum
import com.galmera.cloud.merchants.entity.RegisteredCapitalEnum
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.view.ui.EnterpriseAttrPopupWindow
import com.galmera.cloud.merchants.provider.util.DeviceUtils
import com.galmera.cloud.merchants.ui.text.DrawableTextView

// Views of the activity layout, looked up by id on each access
private val NearbyEnterpriseActivity.mMoreFilterTv
    get() = findViewById<DrawableTextView>(R.id.mMoreFilterTv)

private val NearbyEnterpriseActivity.mLayoutHeader
    get() = findViewById<LinearLayout>(R.id.mLayoutHeader)

private val NearbyEnterpriseActivity.mViewShadowBg
    get() = findViewById<View>(R.id.mViewShadowBg)

/** Initializer of the "more filter" popup. */
fun nearbyEnterpriseMoreFilterWindow(activity: NearbyEnterpriseActivity) =
    with(activity) {
        fun() = EnterpriseAttrPopupWindow(
            this,
            if (DeviceUtils.isMeizu() || DeviceUtils.isXiaoMi()) {
                // For devices DeviceUtils reports as Meizu or Xiaomi, the height is the screen
                // height minus the header's bottom edge.
                ScreenUtils.getScreenHeight(this) - mLayoutHeader.bottom
            } else {
                val screenHeight = ScreenUtils.getScreenHeight(this)
                val bottomHeight = mLayoutHeader.bottom
                val navigationHeight = ScreenUtils.newGetNavigationBarHeight(this)
                val statusHeight = ScreenUtils.getStatusHeight(this)
                // Elsewhere the navigation and status bar heights are also subtracted, e.g. screen
                // 2000, header bottom 300, navigation 100 and status 60 give 1540.
                screenHeight - bottomHeight.plus(navigationHeight).plus(statusHeight)
            }
        ).apply {
            setOnConfirmResetListener(object : EnterpriseAttrPopupWindow.OnConfirmResetListener {
                override fun onReset() {
                    // Reset clears both parameters but does not call resetData here; the flags
                    // only steer the label in the dismiss listener.
                    mMoreFilterResetFlag = true
                    mMoreFilterConfirmFlag = false
                    mParam.regist_capi = null
                    mParam.status = null
                }

                override fun onConfirm(
                    registeredCapitalSet: HashSet<Int>,
                    operatingStatusSet: HashSet<Int>
                ) {
                    // The label shows the total picks across both sets, e.g. two capital ranges
                    // and one status give a count of 3.
                    val selectCount = registeredCapitalSet.size + operatingStatusSet.size
                    if (selectCount > 0) {
                        mMoreFilterTv.text = "更多筛选($selectCount)"
                    } else {
                        mMoreFilterTv.text = "更多筛选"
                    }
                    if (registeredCapitalSet.isEmpty()) {
                        mParam.regist_capi = null
                    } else {
                        mMoreFilterConfirmFlag = true
                        // Each index selects an entry of RegisteredCapitalEnum.values() and
                        // overwrites regist_capi, so the value kept comes from the last element
                        // iterated; an out-of-range index throws.
                        registeredCapitalSet.forEach {
                            mParam.regist_capi = RegisteredCapitalEnum.values()[it.toInt()].code
                        }
                    }

                    if (operatingStatusSet.isEmpty()) {
                        mParam.status = null
                    } else {
                        mMoreFilterConfirmFlag = true
                        operatingStatusSet.forEach {
                            mParam.status = BusinessStatusEnum.values()[it.toInt()].code
                        }
                    }
                    // Recomputed here, replacing the assignments above: true when either set has
                    // an entry.
                    mMoreFilterConfirmFlag =
                        !(registeredCapitalSet.isEmpty() && operatingStatusSet.isEmpty())
                    resetData()
                    // Dismissing runs the dismiss listener below, which reads the flag just set.
                    dismiss()
                }
            })

            setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    // Taken together, these steps leave the label selected exactly when
                    // mMoreFilterConfirmFlag is true.
                    mMoreFilterTv.isSelected = false
                    if (mMoreFilterResetFlag) {
                        mMoreFilterTv.isSelected = false
                    }
                    if (mMoreFilterConfirmFlag) {
                        mMoreFilterTv.isSelected = true
                    }
                    if (mMoreFilterTv is DrawableTextView) {
                        if (mMoreFilterTv.isSelected) {
                            mMoreFilterTv.rotateDrawableEnd(10000)
                        }
                    }
                    mViewShadowBg.visibility = View.GONE
                }
            })
        }
    }
