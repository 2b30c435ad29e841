/*
 * Stacks two bitmaps vertically into one new ARGB_8888 bitmap when the view is built, then draws
 * that result at the view's top-left corner on each draw.
 */
package com.galmera.cloud.merchants.provider.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

class MergeBitmapView : View {
    private var destBitmap: Bitmap? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, bitmap1: Bitmap, bitmap2: Bitmap) : this(context) {
        this.destBitmap = joinBitmap(bitmap1, bitmap2)
    }

    /**
     * 将2个图片合成一个图片
     */
    private fun joinBitmap(bitmap1: Bitmap, bitmap2: Bitmap): Bitmap {
        // Width comes from bitmap1 alone, and height is the sum of both. For example, 100x50 over
        // 100x30 gives 100x80.
        val bitmaps = Bitmap.createBitmap(bitmap1.width, bitmap1.height + bitmap2.height,
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmaps)
        canvas.drawBitmap(bitmap1, 0f, 0f, null)
        // The second bitmap starts exactly where the first ends, so nothing overlaps.
        canvas.drawBitmap(bitmap2, 0f, bitmap1.height.toFloat(), null)
        return bitmaps
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (destBitmap != null) {
            canvas?.drawBitmap(destBitmap!!, 0f, 0f, null)
        }
    }
}
