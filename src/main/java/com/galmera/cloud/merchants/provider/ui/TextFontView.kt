/*
 * A text view that can load one of four asset fonts, chosen by the font_style attribute. It also
 * replaces ASCII angle brackets in every text it is given with fullwidth ones before display.
 */
package com.galmera.cloud.merchants.provider.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.entity.eum.FontsStyle

class TextFontView : AppCompatTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TextFontView)
        // -1 marks an absent attribute. It maps to null, and the elvis return then leaves the
        // constructor with the default typeface.
        val fontStyle = array.getInt(R.styleable.TextFontView_font_style, -1)
        array.recycle()
        setTypeface(when (fontStyle) {
            0 -> FontsStyle.BLACK
            1 -> FontsStyle.BOLD
            2 -> FontsStyle.LIGHT
            3 -> FontsStyle.MEDIUM
            else -> null
        }?: return)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        try {
            // For example, "a<b>" is shown as "a＜b＞". Converting to String drops any spans, and
            // null text stays null.
            super.setText(text?.toString()?.replace("<", "＜")?.replace(">", "＞"), type)
        } catch (e: Exception) {
            // If setting the replaced text throws, the unmodified text is shown instead.
            super.setText(text, type)
        }
    }

    fun setTypeface(fontsStyle: FontsStyle) {
        try {
            // A missing or unreadable asset throws here. The exception is swallowed, so the
            // current typeface stays.
            val typeface: Typeface = Typeface.createFromAsset(context.assets, fontsStyle.path)
            typeface?.let {
                setTypeface(it)
            }
        } catch (e: Exception) {

        }
    }
}
