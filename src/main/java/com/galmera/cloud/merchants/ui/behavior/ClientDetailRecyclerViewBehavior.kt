/*
 * Positions a RecyclerView inside a CoordinatorLayout just below its ConstraintLayout sibling and
 * keeps it there as that sibling is translated. The sibling may itself be driven by
 * ClientDetailMiddleLayoutBehavior.
 */
package com.galmera.cloud.merchants.ui.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

class ClientDetailRecyclerViewBehavior : CoordinatorLayout.Behavior<RecyclerView> {
    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
    }
    
    private var mContext: Context? = null

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: RecyclerView,
        dependency: View
    ): Boolean {
        return dependency is ConstraintLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: RecyclerView,
        dependency: View
    ): Boolean {
        // The dependency's bottom edge after translation: for example, height 200 and translationY
        // -250 give -50, which is clamped to 0. Returning true reports that the child moved.
        val y: Float = dependency.height + dependency.translationY
        child.y = if (y < 0) 0f else y
        return true
    }
}
