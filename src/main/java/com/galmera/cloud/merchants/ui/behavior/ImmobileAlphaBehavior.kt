/*
 * Resets the child to full opacity each time a NestedScrollView sibling changes, which undoes any
 * alpha fade applied to it elsewhere.
 */
package com.galmera.cloud.merchants.ui.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

class ImmobileAlphaBehavior(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is NestedScrollView
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Always fully opaque, whatever the scroll offset. Returning true tells CoordinatorLayout
        // that the child changed.
        child.alpha = 1.0f
        return true
    }
}
