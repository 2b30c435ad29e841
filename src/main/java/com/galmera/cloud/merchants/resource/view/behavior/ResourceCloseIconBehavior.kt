/*
 * Places the close icon 16dp from the left and slides it down from 32dp to 40dp as the followed
 * list's progress goes from 0 to 1. Pixel offsets are computed once, on the first callback.
 */
package com.galmera.cloud.merchants.resource.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.td.framework.utils.DensityUtils

/**
 * 描述：关闭按钮Behavior
 */
class ResourceCloseIconBehavior(context: Context, attrs: AttributeSet) :
    ResourceBaseBehavior<ImageView>(context, attrs) {
    private var mMaxX = 0
    private var mMaxY = 0
    private var mDiffX = 0
    private var mDiffY = 0

    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: ImageView, dependency: View
    ): Boolean {
        // mDiffX works out to zero, so x stays fixed. mDiffY is -8dp, so subtracting it lowers the
        // icon; progress 0.5 gives y of 36dp.
        if (mMaxX == 0 || mMaxY == 0) {
            mMaxX = DensityUtils.dp2px(parent.context, 16f)
            mMaxY = DensityUtils.dp2px(parent.context, 32f)
            mDiffX = mMaxX - DensityUtils.dp2px(parent.context, 16f)
            mDiffY = mMaxY - DensityUtils.dp2px(parent.context, 40f)
        }
        val percent = getPercent(dependency)
        child.x = (mMaxX - mDiffX * percent)
        child.y = (mMaxY - mDiffY * percent)
        return true
    }
}
