/*
 * A compound row widget that inflates a layout holding a top title, an editable bottom field, a
 * right arrow image, an end text, a clickable container and an expandable text view. Construction
 * inflates first and then reads the XML attributes, because every findViewById in initAttr needs
 * the inflated children. The attribute values are stored in the public fields and pushed onto the
 * child views. The setters and getters then look children up by id on each call and do not write
 * back into those fields, so after a setter runs the fields can differ from what is shown.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.visibilityOrGone
import com.galmera.cloud.merchants.provider.ui.ExpandableTextView

/**
 * @Description: 顶部底部文本控件
 */
class TopBottomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set in initAttr from the attribute, or "" when the attribute is missing; setTopText later
     * changes only the view, not this field.
     */
    lateinit var mTopText: String
    /**
     * Read in pixels and applied with COMPLEX_UNIT_PX. The attribute fallback is 16 px, so this
     * initial 12 is overwritten during construction.
     */
    var mTopTextSize: Int = 12
    /**
     * Red is held only until initAttr replaces it with the attribute color or its parsed default.
     */
    var mTopTextColor: Int = Color.RED

    lateinit var mBottomText: String
    var mBottomTextSize: Int = 12
    var mBottomTextColor: Int = Color.RED
    lateinit var mBottomTextHint: String

    /**
     * Decides whether the bottom field can take focus; false keeps it display-only.
     */
    var mIsEdit: Boolean = false

    //右侧自定义图片
    var mRightDrawable: Drawable? = null

    /**
     * Must run in this order: inflating after initAttr would leave the findViewById lookups
     * without children.
     */
    init {
        initView(context)
        initAttr(context, attrs, defStyleAttr)

    }

    private fun initView(context: Context) {
        inflate(context, R.layout.layout_item_top_bottom_text, this)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Every value must be read before recycle() below, because the TypedArray can't be used
        // after it is recycled.
        context.obtainStyledAttributes(attrs, R.styleable.TopBottomTextView)?.apply {
            this.run {
                mBottomText = getString(R.styleable.TopBottomTextView_tbt_bottom_text) ?: ""
                mBottomTextHint = getString(R.styleable.TopBottomTextView_tbt_bottom_text_hint)
                        ?: ""
                mBottomTextColor = getColor(R.styleable.TopBottomTextView_tbt_bottom_text_color, Color.parseColor("#ff33394e"))
                // The default is 12 raw pixels, not sp, and it matches the pixel unit used when it
                // is applied.
                mBottomTextSize = getDimensionPixelSize(R.styleable.TopBottomTextView_tbt_bottom_text_size, 12)
                mTopText = getString(R.styleable.TopBottomTextView_top_text) ?: ""
                mTopTextColor = getColor(R.styleable.TopBottomTextView_top_text_color, Color.parseColor("#ff8a8c99"))
                mTopTextSize = getDimensionPixelSize(R.styleable.TopBottomTextView_top_text_size, 16)
                // Null when no drawable attribute is set, which makes the call below hide the
                // arrow.
                mRightDrawable = getDrawable(R.styleable.TopBottomTextView_tbt_right_arrow_img)
                mIsEdit = getBoolean(R.styleable.TopBottomTextView_tbt_edit, false)

                //底部文本内容
                findViewById<TextSizeChangeEditText?>(R.id.mBottomTitleTv)?.setText(mBottomText)
                findViewById<TextSizeChangeEditText>(R.id.mBottomTitleTv).hint = mBottomTextHint
                findViewById<TextSizeChangeEditText>(R.id.mBottomTitleTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, mBottomTextSize.toFloat())
                findViewById<TextSizeChangeEditText>(R.id.mBottomTitleTv).setTextColor(mBottomTextColor)

                //顶部文本内容
                findViewById<TextView?>(R.id.mTopTitleTv)?.text = mTopText
                findViewById<TextView>(R.id.mTopTitleTv).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTopTextSize.toFloat())
                findViewById<TextView>(R.id.mTopTitleTv).setTextColor(mTopTextColor)

                showRightIcon(mRightDrawable != null, mRightDrawable)
                // A missing attribute gives null, so setEndText hides the end text instead of
                // showing it empty.
                setEndText(getString(R.styleable.TopBottomTextView_tbt_right_text))

                //设置底部成为焦点
                findViewById<TextSizeChangeEditText>(R.id.mBottomTitleTv).isFocusable = mIsEdit
            }
            recycle()
        }
    }

    /**
     * @Description:  显示 隐藏 右剪头
     * @params:show 是否显示图标
     * @params:drawable 自定义的图标
     */
    fun showRightIcon(show: Boolean, drawable: Drawable? = null) {
        // Only a non-null drawable replaces the image; show alone decides visibility, so
        // showRightIcon(true) reveals whatever image is already there.
        drawable?.let { findViewById<ImageView>(R.id.mRightArrowIv).setImageDrawable(it) }
        findViewById<ImageView>(R.id.mRightArrowIv).visibilityOrGone(show)
    }

    /**
     * @Description:  结束的点击事件
     * @params: click
     */
    fun setOnEndClick(click: ((view: View) -> Unit)?) {
        // A listener is installed even when click is null; taps then do nothing.
        findViewById<LinearLayout>(R.id.relEndLayout).setOnDelayClickListener { click?.invoke(it) }
    }

    fun setEndText(content: String?) {
        findViewById<TextView>(R.id.tvEndContent).text = content
        // Both null and "" hide the end text with GONE, so it takes no space.
        findViewById<TextView>(R.id.tvEndContent).visibilityOrGone(content.isNullOrEmpty().not())
    }

    fun setTopText(topText: String) {
        // Changes only the view; mTopText keeps its value from construction.
        findViewById<TextView>(R.id.mTopTitleTv).text = topText
    }

    fun setBottomText(bottomText: String?) {
        // Null leaves the current text in place, unlike setEndText, which hides on null.
        bottomText?.let {
            findViewById<TextSizeChangeEditText>(R.id.mBottomTitleTv).setText(it)
        }
    }

    fun setRightArrow(rightArrow: Drawable) {
        // Visibility is not changed, so an arrow hidden by showRightIcon(false) stays hidden.
        findViewById<ImageView>(R.id.mRightArrowIv).setImageDrawable(rightArrow)
    }

    fun setContainerOnClickListener(result: (view: View) -> Unit) {
        // Replaces any earlier listener on the container and is separate from the end-layout
        // click.
        findViewById<LinearLayout>(R.id.mContainerRl).setOnClickListener {
            result(it)
        }
    }

    fun getTopTextView(): TextView {
        return findViewById(R.id.mTopTitleTv)
    }

    fun getBottomTextView(): TextSizeChangeEditText {
        return findViewById(R.id.mBottomTitleTv)
    }

    fun getExpandView(): ExpandableTextView {
        return findViewById(R.id.mExpandCompanyDescEtv)
    }

    fun setBottomTextViewVisibility(isVisibility: Boolean) {
        // GONE collapses the field's space; the expandable view below is toggled on its own.
        findViewById<TextSizeChangeEditText>(R.id.mBottomTitleTv).visibility = if (isVisibility) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setBottomExpandViewVisibility(isVisibility: Boolean) {
        findViewById<ExpandableTextView>(R.id.mExpandCompanyDescEtv).visibility =
                if (isVisibility) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
    }

}
