/*
 * Displays a money amount. Each text change can switch between a hint size for empty text and a
 * normal size, then rewrite numeric text with a grouped, two-decimal pattern. The TextView
 * onTextChanged override and the constructor both run showDiff before formatNumStr. formatNumStr's
 * setText re-enters onTextChanged, so it writes only text that differs from the current text.
 */
package com.galmera.cloud.money_tv

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.galmera.cloud.candy.ui.R
import java.text.DecimalFormat

/**
 * 金额专用TextView
 *
 * 构造函数属性(formatFlag[Boolean:是否需要format], differentFlag[Boolean: 是否需要不同字体 默认false], hintSize[Float: 提示时显示的字体大小 默认14sp]
 *           normalSize[Float: 正常显示时显示的字体大小 默认16sp])
 */
class MoneyTextView : AppCompatTextView, TextWatcher {
    /**
     * Property initializers run after the super call and before this body, so missing attributes
     * fall back to true, false, 14 and 16; both steps rerun here because only now are the flags
     * known.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        val array = context!!.obtainStyledAttributes(attrs, R.styleable.MoneyTextView)

        mFormatFlag = array.getBoolean(R.styleable.MoneyTextView_formatFlag, mFormatFlag)
        mDifferentFlag = array.getBoolean(R.styleable.MoneyTextView_differentFlag, mDifferentFlag)
        mHintSize = array.getFloat(R.styleable.MoneyTextView_hintSize, mHintSize)
        mNormalSize = array.getFloat(R.styleable.MoneyTextView_normalSize, mNormalSize)

        array.recycle()

        showDiff()
        formatNumStr()
    }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**format的格式,默认是带千分位的两位小数点*/
    private var mPattern: String = ",##0.00"

    private lateinit var mDf: DecimalFormat

    /**hint的字体大小  默认14sp*/
    private var mHintSize: Float = 14f
    /**普通字体的大小 默认16sp*/
    private var mNormalSize: Float = 16f

    /**是否格式化*/
    private var mFormatFlag: Boolean = true

    /**是否用不同字体显示*/
    private var mDifferentFlag: Boolean = false

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        showDiff()
        formatNumStr()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    private fun showDiff() {
        // Sizes are applied in sp; when the flag is off or both sizes match, the size set
        // elsewhere is left alone.
        if (mDifferentFlag && mNormalSize != mHintSize) {
            if (text != null && text?.length == 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, mHintSize)
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize)
            }
        }
    }

    /**
     * format数字
     */
    private fun formatNumStr() {
        if (mFormatFlag) {
            try {
                val num = text?.toString()?.toDouble()
                mDf = DecimalFormat(mPattern)
                val formatted = mDf.format(num)
                // setText会再次回调onTextChanged, 文本未变化时不再设置以免无限递归
                if (formatted != text?.toString()) {
                    text = formatted
                }
            } catch (e: Exception) {
                Log.e("error", "it is not a num str")
            }
        }
    }
}
