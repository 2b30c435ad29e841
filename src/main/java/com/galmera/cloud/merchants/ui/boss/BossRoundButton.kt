/*
 * A round button that inflates its icon and text from a layout and draws a white circle with a
 * colored shadow behind them. The constructor reads the icon, text, shadow color and blur from XML
 * attributes, pushes them into the inflated views and sets up shadowPaint. onDraw then uses
 * mShadowBlur to shrink the circle so the shadow fits inside the view.
 */
package com.galmera.cloud.merchants.ui.boss

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.td.framework.expand.dp2px
import com.quadero.module_reports_chart.R

class BossRoundButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val shadowPaint = Paint().apply {
        isAntiAlias = true
    }
    private var mShadowBlur = 10

    init {
        LayoutInflater.from(context).inflate(R.layout.view_boss_round_button, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.BossRoundButton)
        val mViewIcon = array.getResourceId(R.styleable.BossRoundButton_IconRes, 0)
        val mViewText = array.getString(R.styleable.BossRoundButton_TextString)
        val shadowColor = array.getColor(R.styleable.BossRoundButton_ShadowColor, Color.argb(51, 73, 103, 192))
        // 阴影模糊半径取属性值的一半，默认6dp
        mShadowBlur = array.getDimensionPixelSize(R.styleable.BossRoundButton_ShadowBlur, dp2px(context, 6)) shr 1
        array.recycle()
        setViewText(mViewText)
        setViewIcon(mViewIcon)
        //阴影
        shadowPaint.color = Color.WHITE
        shadowPaint.setShadowLayer(mShadowBlur.toFloat(), 0f, 0f, shadowColor)
        // Before API 28, hardware acceleration does not draw shadow layers on shapes, so the view
        // renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // ViewGroups skip onDraw by default; without this call the circle never appears.
        setWillNotDraw(false)
    }

    fun setViewIcon(res: Int) {
        // 0 is the attribute default when no icon is given, so the layout's own image is kept.
        if (res != 0) {
            findViewById<ImageView>(R.id.mViewIcon).setImageResource(res)
        }
    }

    fun setViewText(text: String?) {
        // A missing text attribute leaves the layout's text unchanged.
        if (text != null) {
            findViewById<TextView>(R.id.mViewText).run {
                this.text = text
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val centerX = measuredWidth shr 1
        val centerY = measuredHeight shr 1
        val radius = Math.min(centerX, centerY)
        // For a 100x60 px view with blur 6, the center is (50, 30) and the radius is 30 - 6 = 24.
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius - mShadowBlur.toFloat(), shadowPaint)
        super.onDraw(canvas)
    }

}
