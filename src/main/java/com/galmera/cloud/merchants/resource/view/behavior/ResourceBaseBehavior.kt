/*
 * Base for coordinator behaviors that move, resize or fade a child as a sibling RecyclerView
 * moves. Subclasses turn the RecyclerView's y into a 0–1 progress through getPercent.
 */
package com.galmera.cloud.merchants.resource.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.utils.DensityUtils

abstract class ResourceBaseBehavior<T : View>(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<T>(context, attrs) {
    private var mMinHeight = DensityUtils.dp2px(context, 80f)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: T, dependency: View): Boolean {
        return dependency is RecyclerView
    }

    /**
     * Divides y by the view's height less 80dp and snaps values within 0.01 of either end to 0 or
     * 1. For example, y 420px with height 1080px and min 240px gives 0.5.
     */
    protected fun getPercent(view: View): Float {
        var percent = view.y / (view.height - mMinHeight)
        if (percent >= 0.99f) percent = 1f
        if (percent <= 0.01f) percent = 0f
        return percent
    }
}
