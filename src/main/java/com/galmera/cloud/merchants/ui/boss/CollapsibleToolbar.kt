/*
 * Drives this MotionLayout's transition progress from the collapse offset of its parent
 * AppBarLayout. Once attached, it registers as that bar's offset listener and looks up the
 * indicator background view. A press that starts above that view asks the parent not to intercept
 * the gesture, and lifting the finger withdraws that request.
 */
package com.galmera.cloud.merchants.ui.boss

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout
import com.quadero.module_reports_chart.R

/**
 * MotionLayout whose progress follows the collapse offset of its parent AppBarLayout.
 */
class CollapsibleToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    private var view: View? = null

    private var downX = 0f
    private var downy = 0f
    private var lastMoveX = 0f
    private var lastMovey = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downy = ev.y
                view?.let {
                    if (ev.y < it.y) {
                        it.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                this.downX = 0f
                this.downy = 0f
                this.lastMoveX = 0f
                this.lastMovey = 0f
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset runs from 0 when expanded down to minus the scroll range when collapsed; with
        // a range of 300, an offset of -150 gives progress 0.5.
        progress = (-verticalOffset).toFloat() / appBarLayout?.totalScrollRange!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
        // This stays null until attach, so touches before then skip the above-view check.
        view = findViewById<View>(R.id.mMapIndicatorBg)
    }
}
