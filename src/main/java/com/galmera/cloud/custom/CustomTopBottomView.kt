/*
 * Stacks two TextViews vertically, a top line and a bottom line, each with its text, size and
 * color taken from the service_custom_top_bottom_txt styleable. The init block inflates the layout
 * and reads the attributes into fields, and onFinishInflate applies them. Every setter is private,
 * so the view can only be configured from XML.
 */
package com.galmera.cloud.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.galmera.cloud.candy.ui.R
import com.td.framework.utils.DensityUtils

import kotlinx.android.synthetic.main.layout_top_bottom_tv.view.*

/**
 * 上下两行文字合成一个View，上面字体偏暗，下面字体偏浅
 */
class CustomTopBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {
    private var topStr = ""
    private var topSize = 0f
    private var topColor = Color.parseColor("#0E1236")

    private var bottomStr = ""
    private var bottomSize = 0f
    private var bottomColor = Color.parseColor("#BEC2D2")
    // lateinit because it is assigned only in the init block. That assignment must come before
    // initView, whose dp2px default sizes read it.
    private lateinit var mContext: Context
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 初始化属性
     */
    private fun initView(attrs: AttributeSet?) {
        // Absent string attributes become empty, so onFinishInflate leaves the layout's own text
        // in place. Sizes default to 13dp, converted to pixels.
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.service_custom_top_bottom_txt)
        topStr =
            obtainStyledAttributes.getString(R.styleable.service_custom_top_bottom_txt_service_top_tv_str) ?: ""
        topSize = obtainStyledAttributes.getDimension(
            R.styleable.service_custom_top_bottom_txt_service_top_tv_size,
            DensityUtils.dp2px(mContext, 13f).toFloat()
        )
        topColor =
            obtainStyledAttributes.getColor(
                R.styleable.service_custom_top_bottom_txt_service_top_tv_color,
                Color.parseColor("#61697D")
            )
        bottomStr =
            obtainStyledAttributes.getString(R.styleable.service_custom_top_bottom_txt_service_bottom_tv_str_r) ?: ""
        bottomSize = obtainStyledAttributes.getDimension(
            R.styleable.service_custom_top_bottom_txt_service_bottom_tv_size_r,
            DensityUtils.dp2px(mContext, 13f).toFloat()
        )
        bottomColor = obtainStyledAttributes.getColor(
            R.styleable.service_custom_top_bottom_txt_service_bottom_tv_color_r,
            Color.parseColor("#BEC2D2")
        )
        obtainStyledAttributes.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        //自定义控件加载完成
        orientation = VERTICAL
        if (topStr.isNotEmpty()) setTopTextStr()
        if (bottomStr.isNotEmpty()) setBottomTextStr()

        setTopTextSize()
        setBottomTextSize()
        setTopTextColor()
        setBottomTextColor()
    }

    /**
     * 底部字体颜色
     */
    private fun setBottomTextColor() {
        mBottomTv.setTextColor(bottomColor)
    }

    /**
     * 顶部字体颜色
     */
    private fun setTopTextColor() {
        mTopTv.setTextColor(topColor)
    }

    private fun setBottomTextSize() {
        // The pixel size from getDimension is converted with DensityUtils.px2dp before it is
        // assigned as the text size.
        mBottomTv.textSize = DensityUtils.px2dp(mContext, bottomSize).toFloat()
    }

    /**
     * 顶部字体大小
     */
    private fun setTopTextSize() {
        mTopTv.textSize = DensityUtils.px2dp(mContext, topSize).toFloat()
    }

    /**
     * 底部字体内容
     */
    private fun setBottomTextStr() {
        mBottomTv.text = bottomStr
    }

    /**
     * 顶部的内容
     */
    private fun setTopTextStr() {
        mTopTv.text = topStr
    }

    // Declared after the fields so that their initializers have already run. If this block were
    // placed earlier, the field defaults would overwrite the values that initView reads.
    init {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.layout_top_bottom_tv, this)
        initView(attrs)
    }
}
