/*
 * Gives a ConstraintLayout a white background, an elevation shadow and optionally rounded corners.
 * The three-argument constructor reads radius, elevation, clip-bottom, alpha and color from XML,
 * keeping the field defaults for absent attributes, then calls setRadiusAndShadow. Every radius,
 * elevation or alpha setter also ends in that method. It stores the four values in fields and
 * installs an outline provider that reads those fields whenever the outline is computed. Shadow
 * color takes effect only on API 28 and up.
 */
package com.galmera.cloud.merchants.provider.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.td.framework.expand.dp2px
import com.galmera.cloud.merchants.provider.R

class ShadowAngleConstraintLayout : ConstraintLayout {
    /**
     * These defaults apply when the XML omits the matching attribute.
     */
    private var mRadius = dp2px(4).toFloat()
    private var mShadowElevation = dp2px(10).toFloat()
    private var mShadowAlpha = .25f
    /**
     * The hex literal exceeds Int.MAX_VALUE, so Kotlin types it as a Long. toInt() yields the
     * signed opaque-black value -16777216.
     */
    private var mShadowColor = 0xFF000000.toInt()
    private var mClipBottom = 0f
    private var mShadowBackgroundResource: Drawable? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShadowAngleConstraintLayout)
        if (array != null) {
            mRadius = array.getDimension(R.styleable.ShadowAngleConstraintLayout_mRadius, mRadius)
            mShadowElevation = array.getDimension(R.styleable.ShadowAngleConstraintLayout_mShadowElevation, mShadowElevation)
            mClipBottom = array.getDimension(R.styleable.ShadowAngleConstraintLayout_ClipBottom, mClipBottom)
            mShadowAlpha = array.getFloat(R.styleable.ShadowAngleConstraintLayout_mShadowAlpha, mShadowAlpha)
            mShadowColor = array.getColor(R.styleable.ShadowAngleConstraintLayout_mShadowColor, mShadowColor)
            // Captured before setRadiusAndShadow below replaces the background with white.
            mShadowBackgroundResource = background
            array.recycle()
        }
        // Runs even when attrs is null, so a view built in code still gets the default 4dp radius
        // and 10dp shadow.
        setRadiusAndShadow(mRadius, mShadowElevation, mShadowColor, mShadowAlpha)
    }

    fun getRadius(): Float {
        return mRadius
    }

    fun setShadowColor(@ColorInt shadowColor: Int) {
        // The field is updated even below API 28, where setShadowColorInner changes nothing.
        if (mShadowColor == shadowColor) {
            return
        }
        mShadowColor = shadowColor
        setShadowColorInner(shadowColor)
    }

    fun setRadius(radius: Float) {
        // Only the radius changes here; the current elevation, color and alpha are passed back in
        // unchanged.
        if (mRadius == radius) {
            return
        }
        setRadiusAndShadow(radius, mShadowElevation, mShadowColor, mShadowAlpha)
    }

    fun setShadow(shadow: Float, alpha: Float) {
        if (mShadowElevation == shadow && mShadowAlpha == alpha) {
            return
        }
        setRadiusAndShadow(mRadius, shadow, mShadowColor, alpha)
    }

    fun setShadow(shadow: Float) {
        if (mShadowElevation == shadow) {
            return
        }
        setRadiusAndShadow(mRadius, shadow, mShadowColor, mShadowAlpha)
    }

    fun setShadowAlpha(alpha: Float) {
        if (mShadowAlpha == alpha) {
            return
        }
        // Goes through the two-argument setShadow, which keeps the current elevation and re-checks
        // both values.
        setShadow(mShadowElevation, alpha)
    }

    fun setShadowElevation(elevation: Float) {
        if (elevation == mShadowElevation) {
            return;
        }
        mShadowElevation = elevation;
        setRadiusAndShadow(mRadius, elevation, mShadowColor, mShadowAlpha);
    }

    private fun setShadowColorInner(shadowColor: Int) {
        // Ambient and spot shadow colors are platform properties that exist only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            outlineAmbientShadowColor = shadowColor
            outlineSpotShadowColor = shadowColor
        }
    }

    protected fun setRadiusAndShadow(radius: Float, shadow: Float, color: Int, alpha: Float) {
        // Called on every setter path, so any background set in XML or code is replaced with white
        // each time.
        setBackgroundColor(Color.WHITE);
        mRadius = radius
        mShadowElevation = shadow
        mShadowAlpha = alpha
        mShadowColor = color
        // Below API 21 only the fields and the background change; no elevation or outline is
        // applied.
        if (useFeature()) {
            setElevation(mShadowElevation);
            setShadowColorInner(mShadowColor);
            // The provider reads the fields rather than this call's parameters, so it reflects
            // whatever values hold when the outline is next built.
            setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val width = view.width
                    val height = view.height
                    // Before the first layout the size is 0, so the outline is left empty and no
                    // shadow is cast.
                    if (width == 0 || height == 0) {
                        return
                    }
                    // With no elevation the outline is fully opaque; otherwise, for example, the
                    // default 0.25 gives a lighter shadow.
                    outline.alpha = if (mShadowElevation == 0f) 1f else mShadowAlpha
                    // Zero or negative radii both fall back to a plain rectangle.
                    if (mRadius <= 0) {
                        outline.setRect(0, 0, width, height)
                    } else {
                        outline.setRoundRect(0, 0, width, height, mRadius);
                    }
                }
            });
            // Children are clipped to the rounded shape only when there are corners to round.
            setClipToOutline(mRadius > 0);
        }
        invalidate()
    }

    private fun useFeature(): Boolean {
        return Build.VERSION.SDK_INT >= 21;
    }
}
