/*
 * A Glide bitmap transformation that center-crops the image to the requested size and then draws
 * it with rounded corners. transform runs centerCrop first and hands the result to roundCrop,
 * which paints it through a BitmapShader into an ARGB_8888 bitmap. The pixel corner radius also
 * feeds the disk cache key through id.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.td.framework.utils.DensityUtils
import java.security.MessageDigest
import kotlin.math.roundToInt

/**
 * Glide圆角
 * @param context Context
 * @param dp Int 圆角大小
 */
class GlideRoundTransform @JvmOverloads constructor(
    context: Context,
    dp: Int = 4
    ) : BitmapTransformation() {

    /**
     * Converted from dp to pixels on first use, through DensityUtils with the constructor's
     * context.
     */
    private val radius: Float by lazy {
        DensityUtils.dp2px(
            context,
            dp
        ).toFloat()
    }

    /**
     * Class name plus the rounded pixel radius, so transforms with different radii give different
     * cache keys; a radius of 10.5 px contributes 11.
     */
    val id: String
        get() = javaClass.name + radius.roundToInt()

    private fun roundCrop(
        pool: BitmapPool,
        source: Bitmap?
    ): Bitmap? {
        val result: Bitmap
        if (source == null) return null

        val width = source.width
        val height = source.height
        // A new bitmap is allocated only when the pool returns none for this size and config.
        result = pool[width, height, Bitmap.Config.ARGB_8888] ?: Bitmap.createBitmap(
            width, height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(result)
        val paint = Paint()
        paint.let {
            // The shader is the same size as the rounded rectangle, so CLAMP never needs to repeat
            // pixels and only the area inside the rounded rectangle is painted.
            it.shader =
                BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            it.isAntiAlias = true
        }
        RectF(0f, 0f, width.toFloat(), height.toFloat()).let { rect ->
            canvas.drawRoundRect(
                rect,
                radius,
                radius,
                paint
            )
        }
        return result
    }


    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int,
        outHeight: Int
    ): Bitmap? {
        return roundCrop(
            pool,
            TransformationUtils.centerCrop(
                pool,
                toTransform,
                outWidth,
                outHeight
            )
        )
    }

    /**
     * Feeds the id bytes into the digest, so cached results are shared only between transforms
     * with the same rounded radius.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(id.toByteArray(Charsets.UTF_8))
    }

}
