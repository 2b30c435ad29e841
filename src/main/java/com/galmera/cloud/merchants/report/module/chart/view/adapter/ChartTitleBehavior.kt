/*
 * A CoordinatorLayout behavior that fades a TextView in as a sibling TextView moves down. Any
 * TextView in the same parent counts as a dependency. Whenever it changes, the child's alpha
 * becomes the dependency's y divided by its height, and it jumps to full opacity once that ratio
 * reaches 0.8.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.td.framework.utils.DensityUtils

/**
 * The constructor taking a context and attributes lets the behavior be declared in an XML layout.
 */
class ChartTitleBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<TextView>(context, attrs) {
    private var mDiffY: Int = 0
    private var mMinHeight: Int = 0
    private var mMaxX: Int = 0
    private var mDiffX: Int = 0
    private var deltaY: Float = 0f
    private var mMaxY: Int = 0

    init {
        mMinHeight = DensityUtils.dp2px(context, 64f)
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: TextView,
        dependency: View
    ): Boolean {
        return dependency is TextView
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: TextView,
        dependency: View
    ): Boolean {
        val dependencyY = dependency.y
        //透明度渐变
        val depHeight: Int = dependency.height
        val bili = dependencyY / depHeight
        // For example, a height of 200 and a y of 100 give alpha 0.5, while a y of 170 gives 0.85
        // and so alpha 1.
        child.alpha = if (bili >= 0.8f) 1f else bili
        // Returning true reports that the child's appearance changed.
        return true
    }


}
