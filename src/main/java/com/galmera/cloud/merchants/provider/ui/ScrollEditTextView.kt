/*
 * Resolves scroll conflicts between a multi-line edit text and a scrolling parent. Each measure
 * recomputes how far the content overflows and whether it can scroll. While it can, touches ask
 * the parent not to intercept. Once a scroll lands on the top or bottom edge, the parent is
 * released and mBottomFlag is set. Until the next ACTION_DOWN, dispatchTouchEvent then turns
 * further events into ACTION_CANCEL. The same class watches its own text and switches between 14sp
 * when empty and 16sp otherwise.
 */
package com.galmera.cloud.merchants.provider.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * 处理editText滑动冲突
 */
class ScrollEditTextView : AppCompatEditText, TextWatcher {

    /**
     * Set on reaching an edge, cleared only by a new ACTION_DOWN.
     */
    private var mBottomFlag = false
    private var mCanVerticalScroll = false
    /**
     * Content height minus visible height; the bottom scroll position is compared against it.
     */
    private var mOffsetHeight = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        addTextChangedListener(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mCanVerticalScroll = canVerticalScroll()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts unblocked, even if the previous one hit an edge.
            mBottomFlag = false
        }
        if (mBottomFlag) {
            // The rest of the gesture reaches the edit text as a cancel, so it stops handling it.
            event.action = MotionEvent.ACTION_CANCEL
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val onTouchEvent = super.onTouchEvent(event)
        if (mCanVerticalScroll) {
            if (!mBottomFlag) {
                // Skipped once an edge is reached, so the parent keeps the release made in
                // onScrollChanged.
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        return onTouchEvent
    }

    override fun onScrollChanged(horiz: Int, vert: Int, oldHoriz: Int, oldVert: Int) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert)
        // vert 0 is the top; vert equal to mOffsetHeight is the bottom.
        if (vert == mOffsetHeight || vert == 0) {
            //表示滑动到底部或者顶部了
            parent.requestDisallowInterceptTouchEvent(false)
            mBottomFlag = true
        }
    }

    private fun canVerticalScroll(): Boolean {
        //滚动的距离
        val scrollY = scrollY
        //控件内容的总高度
        val scrollRange = layout.height
        //控件实际显示的高度
        val scrollExtent = height - compoundPaddingTop - compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        mOffsetHeight = scrollRange - scrollExtent

        // Zero means the content exactly fits. A negative value also ends up false below.
        if (mOffsetHeight == 0) {
            return false
        }
        // With an offset of 340 and scrollY 0, the second test 0 < 339 holds, so the result is
        // true.
        return scrollY > 0 || scrollY < mOffsetHeight - 1
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }

    /**
     * Empty because TextWatcher requires it.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        if (s.isEmpty()) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
    }
}
