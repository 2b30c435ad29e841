/*
 * Anchors the share icon 16dp from the parent's right edge. It moves the icon from 32dp to 40dp
 * below the top as the followed list's progress rises from 0 to 1.
 */
package com.galmera.cloud.merchants.resource.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.td.framework.utils.DensityUtils

/**
 * 描述：分享图标Behavior
 */
class ResourceShareIconBehavior(context: Context, attrs: AttributeSet) :
    ResourceBaseBehavior<ImageView>(context, attrs){
    private var mMaxX = 0
    private var mMaxY = 0
    private var mDiffX = 0
    private var mDiffY = 0

    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: ImageView, dependency: View
    ): Boolean {
        if (mMaxX == 0 || mMaxY == 0) {
            mMaxX = parent.width - DensityUtils.dp2px(parent.context, 16f) - child.width
            mMaxY = DensityUtils.dp2px(parent.context, 32f)
            // Substituting mMaxX makes this difference cancel to zero, so x never changes. mDiffY
            // is -8dp, so subtracting it lowers the icon; progress 0.5 gives y of 36dp.
            mDiffX = parent.width - child.width - mMaxX - DensityUtils.dp2px(parent.context, 16f)
            mDiffY = mMaxY - DensityUtils.dp2px(parent.context, 40f)
        }
        val percent = getPercent(dependency)
        child.x = (mMaxX - mDiffX * percent)
        child.y = (mMaxY - mDiffY * percent)
        return true
    }
}
