package com.galmera.cloud.merchants.ui.boss

import android.transition.ChangeBounds
import android.transition.Transition

/**
 * Transition of the leader dashboard's menu fan-out: moves the buttons like [ChangeBounds] and tells
 * [onStateChange] `true` when it starts and `false` when it has ended.
 */
class MenuPopuTransition(private val onStateChange: (Boolean) -> Unit) : ChangeBounds() {
    init {
        addListener(object : TransitionListener {
            override fun onTransitionStart(transition: Transition) = onStateChange(true)
            override fun onTransitionEnd(transition: Transition) = onStateChange(false)
            override fun onTransitionCancel(transition: Transition) = Unit
            override fun onTransitionPause(transition: Transition) = Unit
            override fun onTransitionResume(transition: Transition) = Unit
        })
    }
}
