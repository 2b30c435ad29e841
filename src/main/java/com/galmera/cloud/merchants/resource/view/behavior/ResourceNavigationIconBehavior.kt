/*
 * Places a view 15dp from the parent's right edge and 30dp from the top. It fades the view over
 * the first half of the followed list's progress and passes whether it is still visible to
 * visibilityOrGone.
 */
package com.galmera.cloud.merchants.resource.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DensityUtils

class ResourceNavigationIconBehavior(context: Context, attrs: AttributeSet) :
    ResourceBaseBehavior<View>(context, attrs) {

    private var mMaxX = 0
    private var mMaxY = 0

    override fun onDependentViewChanged(
        parent: CoordinatorLayout, child: View, dependency: View
    ): Boolean {
        // Position is set only on this first pass, from the parent and child widths at that
        // moment.
        if (mMaxX == 0 || mMaxY == 0) {
            mMaxX = parent.width - DensityUtils.dp2px(parent.context, 15f) - child.width
            mMaxY = DensityUtils.dp2px(parent.context, 30f)
            child.x = mMaxX.toFloat()
            child.y = mMaxY.toFloat()
        }
        child.alpha = 1 - getPercent(dependency) * 2
        // Alpha 1 - 2p drops to 0.01 or below from about progress 0.495 onward.
        child.visibilityOrGone(child.alpha > 0.01f)
        return true
    }
}
