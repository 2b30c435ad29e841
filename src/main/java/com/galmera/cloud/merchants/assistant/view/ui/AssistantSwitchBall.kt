/*
 * Draws a toggle switch as a plain view whose state is its isSelected flag, initially taken from
 * the isSelect attribute. A click flips the flag and reports the new value to the listener set
 * through setOnSelectChangeListener. The open and close methods set the state directly without
 * notifying that listener.
 */
package com.galmera.cloud.merchants.assistant.view.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R

class AssistantSwitchBall @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var onSelectChange: ((select: Boolean) -> Unit)? = null

    init {
        // Setting isSelected updates the view's drawable state, which this background can reflect.
        this.setBackgroundResource(R.drawable.selector_btn_swich)
        val mTypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AssistantSwitchBall)
        isSelected = mTypedArray.getBoolean(R.styleable.AssistantSwitchBall_isSelect, false)
        mTypedArray.recycle()
        setOnDelayClickListener {
            isSelected = !isSelected
            if (onSelectChange != null) {
                onSelectChange?.invoke(isSelected)
            }
        }
    }

    fun setOnSelectChangeListener(fun0: (select: Boolean) -> Unit) {
        onSelectChange = fun0
    }

    fun open() {
        isSelected = true
        invalidate()
    }

    fun close() {
        isSelected = false
        invalidate()
    }
}
