/*
 * Compound view that inflates an icon-above-text layout into this LinearLayout and fills it from
 * the bottom_text and top_image XML attributes when it is built. setTopImage and setBottomText
 * replace the shown icon or text later.
 */
package com.galmera.cloud.merchants.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.galmera.cloud.merchants.merchant.R

/**
 * 上方是Icon, 下方是文字的组合
 */
class MenuTopBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    private lateinit var mBottomText: String
    private lateinit var mTopImageDrawable: Drawable

    init {
        initView(context)
        // Must run after initView, because it finds the inflated TextView and ImageView by id.
        initAttr(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context) {
        LinearLayout.inflate(context, R.layout.layout_item_menu_top_bottom, this)
    }

    @SuppressLint("Recycle")
    private fun initAttr(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val obtainStyledAttributes = context.obtainStyledAttributes(
            attrs, R.styleable.MenuTopBottomView
        )
        obtainStyledAttributes?.let {
            // A missing bottom_text becomes an empty string. top_image is required: if it is
            // missing, getDrawable returns null and the !! throws during construction.
            mBottomText =
                it.getString(R.styleable.MenuTopBottomView_bottom_text) ?: ""
            mTopImageDrawable = it.getDrawable(
                R.styleable.MenuTopBottomView_top_image
            )!!
            findViewById<TextView?>(R.id.mMenuTitleTv)?.text = mBottomText
            findViewById<ImageView>(R.id.mMenuIv).setImageDrawable(mTopImageDrawable)
            it.recycle()
        }
    }

    fun setTopImage(@DrawableRes resId: Int) {
        findViewById<ImageView>(R.id.mMenuIv).setImageResource(resId)
    }

    /**
     * Changes only the TextView; mBottomText keeps the value read from XML.
     */
    fun setBottomText(content: String) {
        findViewById<TextView>(R.id.mMenuTitleTv).text = content
    }
}
