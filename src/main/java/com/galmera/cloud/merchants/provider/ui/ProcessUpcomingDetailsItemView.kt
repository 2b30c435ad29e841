/*
 * Builds a one-row item from an inflated layout, with a left title, a right content text and an
 * optional bottom line. Attribute values are read once at construction and written into the child
 * views. The setters later replace the cached strings and update the same children. Every child
 * lookup is null-checked, so a layout missing an id is skipped silently.
 */
package com.galmera.cloud.merchants.provider.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galmera.cloud.merchants.provider.R

class ProcessUpcomingDetailsItemView : LinearLayout {

    private lateinit var mLeftTitleText: String
    private lateinit var mRightContentText: String

    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation must run first because initAttr looks up the inflated child views by id.
        initView(context)
        initAttr(context, attrs, defStyleAttr)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ProcessUpcomingDetailsItemView)
        obtainStyledAttributes?.let {
            // A missing attribute becomes an empty string, so both lateinit fields are always set
            // before any setter runs.
            mLeftTitleText = it.getString(R.styleable.ProcessUpcomingDetailsItemView_left_title) ?: ""
            mRightContentText = it.getString(R.styleable.ProcessUpcomingDetailsItemView_right_content) ?: ""
            // Defaults to true, so the line is hidden only when the attribute is explicitly false.
            val isVisible = it.getBoolean(R.styleable.ProcessUpcomingDetailsItemView_is_visible_bottom_line, true)

            if (!isVisible) {
                findViewById<View>(R.id.mLineV)?.let { lineV ->
                    lineV.visibility = View.GONE
                }
            }

            findViewById<TextView>(R.id.mLeftTitleTv)?.let { leftTv ->
                leftTv.text = mLeftTitleText
            }

            findViewById<TextView>(R.id.mRightContentTv)?.let { rightTv ->
                rightTv.text = mRightContentText
            }
            // Recycled only after every value has been read, because the array cannot be used
            // after recycle.
            it.recycle()
        }
    }

    fun setRightContentText(contentText: String?) {
        // Null clears the text to an empty string rather than leaving the old value.
        mRightContentText = contentText ?: ""
        findViewById<TextView>(R.id.mRightContentTv)?.let { rightTv ->
            rightTv.text = mRightContentText
        }
    }

    /**
     * Takes a resolved color int as TextView.setTextColor does, not a color resource id.
     */
    fun setRightContentTextColor(color: Int) {
        findViewById<TextView>(R.id.mRightContentTv)?.let { rightTv ->
            rightTv.setTextColor(color)
        }
    }

    fun setLeftTitleText(text: String?) {
        mLeftTitleText = text ?: ""
        findViewById<TextView>(R.id.mLeftTitleTv)?.let { leftTv ->
            leftTv.text = mLeftTitleText
        }
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.layout_porcess_upcoming_details_item, this)
    }
}
