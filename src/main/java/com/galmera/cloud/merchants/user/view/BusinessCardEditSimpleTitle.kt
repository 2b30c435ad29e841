/*
 * A title row that reads a title, an info text and two visibility flags from XML attributes, then
 * inflates its layout and binds them. Missing attributes fall back to the field defaults: no title
 * or info, with both the arrow and the info shown. The arrow and the info text both forward clicks
 * to onClick. The callback is read at click time, so it can be set after construction.
 */
package com.galmera.cloud.merchants.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.td.framework.expand.dp2px
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.user.R

class BusinessCardEditSimpleTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var title: String? = null
    private var info: String? = null
    private var showArrow = true
    private var showInfo = true

    /**
     * Shared by the arrow and the info views and invoked with whichever of them was clicked;
     * clicks do nothing while it is null.
     */
    var onClick: ((View) -> Unit)? = null

    init {
        val mTypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.BusinessCardEditSimpleTitle
        )
        title = mTypedArray.getString(R.styleable.BusinessCardEditSimpleTitle_first_title) ?: title
        info = mTypedArray.getString(R.styleable.BusinessCardEditSimpleTitle_info) ?: info
        showArrow = mTypedArray.getBoolean(
            R.styleable.BusinessCardEditSimpleTitle_show_arrow, showArrow
        )
        showInfo = mTypedArray.getBoolean(
            R.styleable.BusinessCardEditSimpleTitle_show_info, showInfo
        )
        // Inflation comes after the attributes are read because initView uses the fields just set.
        val view = inflate(context, R.layout.item_business_card_edit_title, this)
        initView(view)
        mTypedArray.recycle()
    }

    private fun initView(view: View?) {
        view?.findViewById<TextView>(R.id.mTextTitle)?.apply {
            text = title
        }
        view?.findViewById<View>(R.id.mImageArrow)?.apply {
            setDelayOnClickListener {
                onClick?.invoke(this)
            }
            visibility = if (showArrow) View.VISIBLE else View.GONE
        }
        view?.findViewById<TextView>(R.id.mTextInfo)?.apply {
            text = info
            visibility = if (showInfo) View.VISIBLE else View.GONE
            // The info text gets an end margin of dp2px(16) only when it is shown and the arrow is
            // not. The cast assumes the layout gives it margin parameters.
            if (showInfo && !showArrow) {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginEnd = context.dp2px(16)
                }
            }
            setDelayOnClickListener {
                onClick?.invoke(this)
            }
        }
    }
}
