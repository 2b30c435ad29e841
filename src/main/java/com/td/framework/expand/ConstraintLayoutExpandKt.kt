/*
 * Reads and writes a ConstraintLayout's constraints as a whole ConstraintSet and can animate the
 * change when a new set is applied.
 */
package com.td.framework.expand

import android.os.Build
import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * 设置 ConstraintSet 时自带过渡动画
 * 获取时克隆当前布局的 ConstraintSet
 */
var ConstraintLayout.layoutSet: ConstraintSet
    get() {
        return ConstraintSet().also {
            // Each read returns a new copy, so edits to that copy only take effect once it is
            // assigned back.
            it.clone(this)
        }
    }
    set(value) {
        setLayoutSet(value, true)
    }


fun ConstraintLayout.setLayoutSet(set: ConstraintSet, play: Boolean = true) {
    // The animation runs only when play is true and the API level is KITKAT or higher. Otherwise
    // the constraints are applied immediately.
    if (play && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // The transition must start before setConstraintSet so that it can capture and animate the
        // resulting layout change.
        TransitionManager.beginDelayedTransition(this as ViewGroup)
    }
    this.setConstraintSet(set)
}
