/*
 * Builds the distance filter popup for NearbyEnterpriseActivity: the returned function creates a
 * ListPopupWindow whose item clicks store the picked position, write the radius into mParam and
 * reload data, and whose dismissal restores the label state and hides the shadow view.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

import android.view.View
import android.widget.PopupWindow
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.common.view.ListPopupWindow
import com.galmera.cloud.merchants.ui.text.DrawableTextView

// Views of the activity layout, looked up by id on each access
private val NearbyEnterpriseActivity.mDefaultDistanceTv
    get() = findViewById<DrawableTextView>(R.id.mDefaultDistanceTv)

private val NearbyEnterpriseActivity.mViewShadowBg
    get() = findViewById<View>(R.id.mViewShadowBg)

/** Initializer of the distance filter popup. */
fun nearbyEnterpriseDistanceWindow(activity: NearbyEnterpriseActivity) =
    with(activity) {
        fun() = ListPopupWindow(this).apply {
            // Position 0 counts as no distance filter, so only other positions leave the label
            // selected; the position is also stored under the current filter in
            // selectPosSparseArray.
            onListPopupWindowItemClick = { position, keyValue ->
                mPreFilterPosition = position
                selectPosSparseArray.put(mCurrentFilterSelect, position)
                if (position != 0) {
                    mDefaultDistanceTv.isSelected = true
                } else {
                    mDefaultDistanceTv.isSelected = false
                }
                mParam.radius = keyValue.key!!.toInt()
                mDefaultDistanceTv.text = keyValue.value
                resetData()
            }

            setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    // Recomputed from mPreFilterPosition so that closing the popup without a pick
                    // returns the label to the last chosen state.
                    mDefaultDistanceTv?.isSelected = mPreFilterPosition != 0
                    if (mDefaultDistanceTv is DrawableTextView) {
                        if (mDefaultDistanceTv.isSelected) {
                            mDefaultDistanceTv.rotateDrawableEnd(10000)
                        }
                    }
                    mViewShadowBg.visibility = View.GONE
                }
            })
        }
    }
