/*
 * Custom ConstraintLayout that shows a top and a bottom line of text, with an optional bottom
 * divider and right arrow, all configured from XML attributes. The constructor inflates the layout
 * into itself first. This means the child views exist before initAttr reads the
 * EnterpriseTopBottomTextView attributes and applies them. After construction, the public setters
 * can still change the bottom text and the divider. The top text and the arrow are set only during
 * construction.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import kotlinx.android.synthetic.main.customer_enterprise_info_top_bottom_layout.view.*

/**
 * 描述 : 自定义控件 上下 TextView 可配置是否显示 底部分割线
 */
class EnterpriseInfoBusinessView : ConstraintLayout {

    /**
     * 上方标题文字内容
     */
    private var mTopText: String? = ""

    /**
     * 下方标题文字内容
     */
    private var mBottomText: String? = ""

    /**
     * 是否显示底部的分割线
     */
    private var mShowLine = true

    /**
     * 是否显示右箭头
     */
    private var mRightArrow = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView(context)
        initAttr(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context) {
        inflate(context,
            R.layout.customer_enterprise_info_top_bottom_layout, this)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Missing attributes fall back to defaults: getString returns null, leaving that TextView
        // empty, the divider defaults to shown and the arrow defaults to hidden.
        val obtainStyledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.EnterpriseTopBottomTextView
        );
        mTopText = obtainStyledAttributes.getString(
            R.styleable.EnterpriseTopBottomTextView_etbtv_top_text)
        mBottomText =
            obtainStyledAttributes.getString(R.styleable.EnterpriseTopBottomTextView_etbtv_bottom_text)
        mShowLine =
            obtainStyledAttributes.getBoolean(
                R.styleable.EnterpriseTopBottomTextView_show_bottom_line,
                true)
        mRightArrow =
            obtainStyledAttributes.getBoolean(
                R.styleable.EnterpriseTopBottomTextView_show_right_arrow,
                false)
        setTopText()
        setBottomText(mBottomText)
        showBottomLine(mShowLine)
        showRightArrow()
        // The typed array is recycled only after every value has been read and applied, because it
        // must not be used after recycling.
        obtainStyledAttributes.recycle()
    }

    private fun showRightArrow() {
        mEnterpriseRightArrowIv.visibilityOrGone(mRightArrow)
    }

    fun showBottomLine(show: Boolean) {
        mBottomLine.visibilityOrGone(show)
    }

    fun setBottomText(text: String?) {
        mEnterpriseBottomTv.text = text
    }

    private fun setTopText() {
        mEnterpriseTopTv.text = mTopText
    }
}
