/*
 * Renders text as a QR code bitmap with ZXing. The short overload fills in UTF-8, level H, margin
 * "0" and black on white, then delegates to the full overload. That overload adds encode hints
 * only for non-empty settings and encodes the text into a BitMatrix. It then maps each cell to one
 * of two colours in a pixel array and copies the array into an ARGB_8888 bitmap.
 */
package com.galmera.cloud.merchants.provider.util

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.util.HashMap

object QRCodeUtil {

    /**
     * 使用默认参数创建二维码位图（UTF-8，容错级别H，无边距，黑白色块）
     */
    fun createQRCodeBitmap(content: String, width: Int, height: Int): Bitmap? {
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", "0", Color.BLACK, Color.WHITE)
    }

    /**
     * 创建二维码位图
     *
     * @param content
     * 字符串内容
     * @param width
     * 位图宽度
     * @param height
     * 位图高度
     * @param character_set 编码方式
     * @param error_correction 容错级别
     * @param margin 空白边距
     * @param color_black 黑色色块
     * @param color_white 白色色块
     * @return 二维码位图，失败时为 null
     */
    fun createQRCodeBitmap(content: String, width: Int, height: Int, character_set: String, error_correction: String, margin: String, color_black: Int, color_white: Int): Bitmap? {

        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null
        }

        // 宽和高>=0
        if (width < 0 || height < 0) return null

        // Only WriterException becomes null here; any other exception from the encoder or from
        // Bitmap propagates to the caller.
        return try {

            //设置参数,定义存储编码格式的HashMap
            val hints = HashMap<EncodeHintType, Any?>().also {

                // 字符转码格式设置
                if (!TextUtils.isEmpty(character_set)) {
                    // An empty setting leaves its hint out, so ZXing uses its own default for that
                    // option.
                    it[EncodeHintType.CHARACTER_SET] = character_set
                }

                // 容错率设置
                if (!TextUtils.isEmpty(error_correction)) {
                    it[EncodeHintType.ERROR_CORRECTION] = error_correction
                }

                // 空白边距设置
                if (!TextUtils.isEmpty(margin)) {
                    it[EncodeHintType.MARGIN] = margin
                }
            }

            // 图像数据转换
            val encode = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)

            // Holds one int per pixel in row-major order: pixel (x, y) sits at y * width + x, so
            // with width 200, pixel (3, 2) is index 403.
            val pixels = IntArray(width * height)

            // 生成二维码的像素数据
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // The matrix is read at the requested width and height, since QRCodeWriter
                    // scales its output to the size it is given.
                    if (encode.get(x, y)) {

                        // 黑色色块像素设置
                        pixels[y * width + x] = color_black
                    } else {

                        // 白色色块像素设置
                        pixels[y * width + x] = color_white
                    }
                }
            }

            // 创建 Bitmap 对象
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                .also {

                    // 设置像素数据
                    it.setPixels(pixels, 0, width, 0, 0, width, height)
                }
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }
}
