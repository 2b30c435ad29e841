/*
 * Gives an image view a white background, an elevation shadow and optionally rounded corners. It
 * defaults to radius 0 and elevation 0, so it shows square corners and no shadow unless XML or a
 * setter supplies them. The constructor reads the attributes, then calls setRadiusAndShadow, which
 * every radius or elevation setter also calls. That method stores the values in fields and
 * installs an outline provider that reads them whenever the outline is rebuilt. Shadow color
 * applies only on API 28 and up.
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
import androidx.appcompat.widget.AppCompatImageView
import com.galmera.cloud.merchants.provider.R

class ShadowAngleImageView : AppCompatImageView {
    private var mShadowAlpha = .25f
    /**
     * These defaults apply when the XML omits the attribute. A zero elevation also makes the
     * outline alpha 1 in getOutline.
     */
    private var mShadowColor = Color.BLACK;
    private var mRadius = 0f
    private var mShadowElevation = 0f
    private var mClipBottom = 0f
    private var mShadowBackgroundResource: Drawable? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShadowAngleImageView)
        if (array != null) {
            mRadius = array.getDimension(R.styleable.ShadowAngleImageView_mRadius, mRadius)
            mShadowElevation = array.getDimension(R.styleable.ShadowAngleImageView_mShadowElevation, mShadowElevation)
            mClipBottom = array.getDimension(R.styleable.ShadowAngleImageView_ClipBottom, mClipBottom)
            mShadowAlpha = array.getFloat(R.styleable.ShadowAngleImageView_mShadowAlpha, mShadowAlpha)
            mShadowColor = array.getColor(R.styleable.ShadowAngleImageView_mShadowColor, mShadowColor)
            // Captured before setRadiusAndShadow below replaces the background with white.
            mShadowBackgroundResource = background
            array.recycle()
        }
        // Runs even without attrs, so the white background and outline provider are always
        // installed on API 21 and up.
        setRadiusAndShadow(mRadius, mShadowElevation, mShadowColor, mShadowAlpha)
    }

    fun getRadius(): Float {
        return mRadius
    }

    fun setShadowColor(@ColorInt shadowColor: Int) {
        if (mShadowColor == shadowColor) {
            return
        }
        mShadowColor = shadowColor
        // Below API 28 this only records the color.
        setShadowColorInner(shadowColor)
    }

    fun setRadius(radius: Float) {
        if (mRadius == radius) {
            return
        }
        // Only the radius changes here; the current elevation, color and alpha are passed back in
        // unchanged.
        setRadiusAndShadow(radius, mShadowElevation, mShadowColor, mShadowAlpha)
    }

    fun setShadow(shadow: Float, alpha: Float) {
        // Both values must match to skip the work; a change in either one rebuilds the shadow.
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

    fun setShadowElevation(elevation: Float) {
        if (elevation == mShadowElevation) {
            return;
        }
        mShadowElevation = elevation;
        setRadiusAndShadow(mRadius, elevation, mShadowColor, mShadowAlpha);
    }

    private fun setShadowColorInner(shadowColor: Int) {
        if (Build.VERSION.SDK_INT >= 28) {
            outlineAmbientShadowColor = shadowColor
            outlineSpotShadowColor = shadowColor
        }
    }

    protected fun setRadiusAndShadow(radius: Float, shadow: Float, color: Int, alpha: Float) {
        // Replaces any image-view background on every call, including the one captured in the
        // constructor.
        setBackgroundColor(Color.WHITE);
        mRadius = radius
        mShadowElevation = shadow
        mShadowAlpha = alpha
        mShadowColor = color
        if (useFeature()) {
            setElevation(mShadowElevation);
            setShadowColorInner(mShadowColor);
            setOutlineProvider(object : ViewOutlineProvider() {
                // Reads the fields at outline time, so later setter calls feed the next outline.
                override fun getOutline(view: View, outline: Outline) {
                    val width = view.width
                    val height = view.height
                    // An unmeasured view gets an empty outline and casts no shadow.
                    if (width == 0 || height == 0) {
                        return
                    }
                    // For example, elevation 0 gives alpha 1f; any other elevation uses
                    // mShadowAlpha, default 0.25.
                    outline.alpha = if (mShadowElevation == 0f) 1f else mShadowAlpha
                    if (mRadius <= 0) {
                        outline.setRect(0, 0, width, height)
                    } else {
                        outline.setRoundRect(0, 0, width, height, mRadius);
                    }
                }
            });
            // With radius 0, the default, the image is not clipped and draws to its full
            // rectangle.
            setClipToOutline(mRadius > 0);
        }
        invalidate()
    }

    private fun useFeature(): Boolean {
        return Build.VERSION.SDK_INT >= 21;
    }
}
