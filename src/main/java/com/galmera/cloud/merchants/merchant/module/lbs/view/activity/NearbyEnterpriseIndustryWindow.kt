/*
 * Builds the industry filter popup for NearbyEnterpriseActivity: the returned function creates an
 * EnterpriseIndustryPopupWindow from a copy of mIndustryDatas, and its selection callback records
 * the chosen row pair, sets mParam.industry, updates the label and reloads data. On dismissal the
 * label's selected state follows industryFlag and the shadow view is hidden.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import com.galmera.cloud.merchants.entity.bean.EnterpriseIndustryItem
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.view.ui.EnterpriseIndustryPopupWindow
import com.galmera.cloud.merchants.ui.text.DrawableTextView

// Views of the activity layout, looked up by id on each access
private val NearbyEnterpriseActivity.mIndustryTv
    get() = findViewById<DrawableTextView>(R.id.mIndustryTv)

private val NearbyEnterpriseActivity.mViewShadowBg
    get() = findViewById<View>(R.id.mViewShadowBg)

/** Initializer of the industry filter popup. */
fun nearbyEnterpriseIndustryWindow(activity: NearbyEnterpriseActivity) =
    with(activity) {
        fun() = EnterpriseIndustryPopupWindow(
            this,
            mIndustryDatas?.toMutableList(),
            object : EnterpriseIndustryPopupWindow.SelectListener {
                override fun onSelect(
                    item: EnterpriseIndustryItem,
                    parentPosition: Int,
                    subPosition: Int,
                    subName: String
                ) {
                    // Parent row 0 counts as no industry filter, which later leaves the label
                    // unselected.
                    industryFlag = parentPosition != 0
                    industryPair = parentPosition to subPosition
                    mParam.industry = item.code
                    // An empty subName leaves the label text unchanged while mParam.industry still
                    // updates.
                    if (!TextUtils.isEmpty(subName)) {
                        if (subName == "全部") {
                            mIndustryTv.text = "全部行业"
                        } else if (subName.length > 6) {
                            val substring = subName.substring(0, 6)
                            mIndustryTv.text = "$substring.."
                        } else {
                            mIndustryTv.text = subName
                        }
                    }
                    resetData()
                }
            }).apply {
            setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    mIndustryTv?.isSelected = industryFlag
                    if (mIndustryTv is DrawableTextView) {
                        if (mIndustryTv.isSelected) {
                            mIndustryTv.rotateDrawableEnd(10000)
                        }
                    }
                    mViewShadowBg.visibility = View.GONE
                }
            })
        }
    }
