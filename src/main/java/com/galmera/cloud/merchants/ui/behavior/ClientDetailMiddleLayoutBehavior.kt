/*
 * Positions a ConstraintLayout inside a CoordinatorLayout just below its LinearLayout sibling and
 * keeps it there as that sibling is translated.
 */
package com.galmera.cloud.merchants.ui.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

class ClientDetailMiddleLayoutBehavior : CoordinatorLayout.Behavior<ConstraintLayout> {
    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
    }
    
    private var mContext: Context? = null

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: ConstraintLayout,
        dependency: View
    ): Boolean {
        return dependency is LinearLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: ConstraintLayout,
        dependency: View
    ): Boolean {
        // The dependency's visible bottom edge: for example, height 300 and translationY -120 give
        // 180. A value below 0 is clamped so the child never goes above the parent's top.
        // Returning true reports that the child moved.
        val y: Float = dependency.height + dependency.translationY
        child.y = if (y < 0) 0f else y
        return true
    }
}
