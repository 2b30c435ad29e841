package com.td.framework.global.helper

import android.view.View

/**
 * Small view animations.
 */
object AnimatorHelper {
    /**
     * Folds [view] away when shown, shows it when folded, and turns [arrow] to match (up when
     * shown).
     */
    @JvmStatic
    fun slideView(view: View?, arrow: View?) {
        view ?: return
        val show = view.visibility != View.VISIBLE
        view.visibility = if (show) View.VISIBLE else View.GONE
        arrow?.animate()?.rotation(if (show) 180f else 0f)?.setDuration(200)?.start()
    }
}
