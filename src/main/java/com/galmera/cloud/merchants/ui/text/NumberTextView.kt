/*
 * Shows a number that can be prefixed, suffixed, given fixed decimals and thousands separators,
 * and counted up from zero by an animation. Options come from XML attributes read in init. Every
 * setText call goes through the override, which either passes text straight through, formats a
 * numeric string once, or starts a ValueAnimator. The animator's frames re-enter setText while
 * mIsFrame is true. mAnimatorState lets setText tell a frame, the last frame and a new outside
 * value apart.
 */
package com.galmera.cloud.merchants.ui.text

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.galmera.cloud.merchants.ui.R

import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 * Purpose: 数字动态变化
 */

class NumberTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * The state moves from NONE to DOING when an animation starts, from DOING to FINISHED on its
     * last frame, and back to NONE on the next setText call.
     */
    companion object {
        const val STATE_FINISHED = -1//表示动画已经完成
        const val STATE_NONE = 0     //表示无状态
        const val STATE_DOING = 1    //表示动画执行中
    }

    /**该字段为控制是否直接显示.默认false,可动态设置
     *true:直接显示
    false:比如根据数字增长动画，处理小数点，千位格式进行显示
     * */
    var isDirectShow: Boolean = false
    private var mActualValue: Double? = null
    private var mActualText: CharSequence? = null

    //格式化相关数据
    private var format: StringBuilder = StringBuilder("#")//格式化
    private var mDigitsOfDecimal = 0 //数字需要显示的小数位数
    private var isFormatThousand = false //标识是否需要格式化千分位
    private var isOpenAnimator = false  //标识是否需要开启动画
    private var startString: String? = null
    private var endString: String? = null
    private var mAnimatorState = STATE_NONE
    private var mAnimator: ValueAnimator? = null
    private var mIsFrame = false
    fun setDigitsOfDecimal(decimal: Int) {
        mDigitsOfDecimal = decimal
    }
    init {
        val attr = context.obtainStyledAttributes(
            attrs, R.styleable.NumberTextView, defStyleAttr, 0
        )
        isOpenAnimator = attr.getBoolean(
            R.styleable.NumberTextView_isOpenAnimator, false
        )
        // Attribute values 1 to 4 pick a bundled DIN asset font; any other value keeps the default
        // typeface.
        val typefaceInt: Int = attr.getInt(R.styleable.NumberTextView_fontName, 0)
        val typeface: Typeface? = when (typefaceInt) {
            1 -> Typeface.createFromAsset(context.assets, "DIN-BLACK.OTF")
            2 -> Typeface.createFromAsset(context.assets, "DIN-BOLD.OTF")
            3 -> Typeface.createFromAsset(context.assets, "DIN-LIGHT.OTF")
            4 -> Typeface.createFromAsset(context.assets, "DIN-MEDIUM.OTF")
            else -> null
        }
        mDigitsOfDecimal = attr.getInteger(
            R.styleable.NumberTextView_digitsOfDecimal, 0
        )
        isFormatThousand = attr.getBoolean(
            R.styleable.NumberTextView_isFormatThousand, false
        )
        isOpenAnimator = attr.getBoolean(
            R.styleable.NumberTextView_isOpenAnimator, false
        )
        startString = attr.getString(
            R.styleable.NumberTextView_startString
        )
        endString = attr.getString(
            R.styleable.NumberTextView_endString
        )
        isDirectShow = attr.getBoolean(
            R.styleable.NumberTextView_isDirectShow, false
        )
        attr.recycle()
        if (typeface != null) {
            setTypeface(typeface)
        }
        // mActualText is still null here, so this shows only startString and endString, because
        // the string "null" fails the numeric pattern below.
        setText(mActualText)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (isDirectShow) {//真接显示类型的
            super.setText(text, type)
            return
        }
        // The animator's last frame lands here after the final text is already set; resetting to
        // NONE and returning leaves that text in place.
        if (mAnimatorState == STATE_FINISHED) {
            mAnimatorState = STATE_NONE
        } else if (mAnimatorState == STATE_DOING && mIsFrame) {
            //如果是正在动画，按最终格式显示当前值
            val finalValue = text.toString().toDouble()
            // Frames reuse the format built when the animation started; with no decimals the value
            // is truncated by toLong, so a frame of 617.25 shows as 617 under "#,##0".
            val finalTextResult = if (mDigitsOfDecimal > 0) {
                DecimalFormat(format.toString()).format(finalValue)
            } else DecimalFormat(format.toString()).format(finalValue.toLong())
            setFinalText(finalTextResult, type)
            return
        } else {
            // Any value arriving from outside cancels a running animation before it is handled as
            // new text.
            mAnimator?.cancel()
            mAnimator = null
            mAnimatorState = STATE_NONE
            mActualText = text
            // Accepts an optional sign, digits and an optional fraction, so "-12.5" matches but
            // "1e5", ".5" or "1,000" do not and are shown unformatted.
            val pattern = Pattern.compile(
                "^(-|\\+)?\\d+(\\.\\d+)?$"
            )
            val matcher = pattern.matcher(text.toString())
            if (matcher.find() && (isFormatThousand || isOpenAnimator || mDigitsOfDecimal > 0)) {
                format?.clear()
                format?.append("#")
                val valueNum = text.toString().toDouble()
                mActualValue = valueNum
                val finalText: CharSequence
                // For 1234.5 with two decimals the pattern becomes "#,##0.00" and gives
                // "1,234.50"; with no decimals, "#,##0" applied to 1234 gives "1,234".
                if (isFormatThousand) {//需要格式化，千分位
                    if (mDigitsOfDecimal > 0) {//需要小数点格式化
                        format.append(",##0.")
                        for (i in 0 until mDigitsOfDecimal) {
                            format.append("0")
                        }
                        finalText = DecimalFormat(format.toString()).format(valueNum)
                    } else {
                        format.append(",##0")
                        finalText = DecimalFormat(format.toString()).format(valueNum.toLong())
                    }
                } else {//非千分位格式化，但存在小数点位数
                    if (mDigitsOfDecimal > 0) {
                        format.append("0.")
                        for (i in 0 until mDigitsOfDecimal) {
                            format.append("0")
                        }
                        finalText = DecimalFormat(format.toString()).format(valueNum)
                    } else {//显示整数
                        finalText = valueNum.toLong().toString()
                    }
                }
                // Only positive values animate; zero and negative numbers are shown at once.
                if (isOpenAnimator && text.toString().toDouble() > 0) {
                    //开启动画
                    mAnimatorState = STATE_DOING
                    // The animator runs from 0 to 100, so each unit is one percent of the target:
                    // for 1234.5 the step is 12.345 and frame 50 shows 617.25 before formatting.
                    val step = (mActualValue ?: 0.0) / 100
                    //开始值设置为0
                    setFinalText("0", type)

                    val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 100.toFloat())
                    valueAnimator.duration = 1000
                    valueAnimator.interpolator = DecelerateInterpolator()
                    valueAnimator.addUpdateListener { valueAnimator ->
                        val currentValue = valueAnimator.animatedValue as Float
                        //动画结束时强制显示最终值
                        if (currentValue == 100f) {
                            // On the last frame the exact final text is shown and the state is set
                            // to FINISHED, so the setText call just below only resets the state
                            // instead of overwriting it.
                            mAnimatorState = STATE_FINISHED
                            setFinalText(finalText, type)
                        }
                        //设置真实值
                        val actualValue = currentValue * step
                        // Marks the nested setText as a frame so it is formatted instead of
                        // restarting the animation.
                        mIsFrame = true
                        setText(actualValue.toString())
                        mIsFrame = false
                    }
                    mAnimator = valueAnimator
                    valueAnimator.start()
                } else {//不需要开启动画
                    setFinalText(finalText, type)
                }
            } else {//直接设置不用格式化的文本
                setFinalText(text, type)
            }
        }
    }

    /**
     * Prefix and suffix are added only here, so the formatted, animated and unformatted paths all
     * get them.
     */
    private fun setFinalText(text: CharSequence?, type: TextView.BufferType?) {
        val buffer = StringBuffer()
        if (startString != null) buffer.append(startString)
        if (text != null) buffer.append(text)
        if (endString != null) buffer.append(endString)
        super.setText(buffer.toString(), type)
    }

    /**
     * 是否需要格式化成千分位，默认为false
     * @param isFormat 是否需要格式化成千分位
     */
    fun isFormatThousand(isFormat: Boolean) {
        this.isFormatThousand = isFormat
    }

}
