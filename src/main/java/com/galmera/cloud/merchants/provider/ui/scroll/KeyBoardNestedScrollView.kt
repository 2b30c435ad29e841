package com.galmera.cloud.merchants.provider.ui.scroll

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * The scrolling root of the write-follow-up form: when the soft keyboard shrinks the window, the
 * focused input is scrolled back into view so that it is not covered.
 */
class KeyBoardNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h < oldh) {
            val focused: View = findFocus() ?: return
            post {
                val rect = Rect()
                focused.getDrawingRect(rect)
                offsetDescendantRectToMyCoords(focused, rect)
                scrollBy(0, computeScrollDeltaToGetChildRectOnScreen(rect))
            }
        }
    }
}
