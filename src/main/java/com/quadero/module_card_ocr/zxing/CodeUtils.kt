/*
 * Decodes QR codes and barcodes with ZXing. Bitmaps and NV21 preview frames are each wrapped in a
 * luminance source and sent to decode, which returns the text, or null when nothing is found.
 * analyzeBitmap turns that outcome into exactly one success or failure callback.
 */
package com.quadero.module_card_ocr.zxing

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

/**
 * 二维码/条码解析（ZXing core）
 */
object CodeUtils {

    /**
     * 解析结果回调
     */
    interface AnalyzeCallback {
        fun onAnalyzeSuccess(mBitmap: Bitmap, result: String)

        fun onAnalyzeFailed()
    }

    /**
     * TRY_HARDER trades speed for accuracy, and UTF-8 is assumed for the encoded text.
     */
    private val hints = mapOf(
        DecodeHintType.TRY_HARDER to true,
        DecodeHintType.CHARACTER_SET to "UTF-8"
    )

    /**
     * 解析图片中的码，没有可识别的码时返回 null
     */
    fun parseCode(bitmap: Bitmap): String? {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        // The stride equals the width, so pixels holds the rows back to back, one ARGB int per
        // pixel.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        return decode(RGBLuminanceSource(width, height, pixels))
    }

    /**
     * 解析相机预览帧（NV21，只取亮度平面）
     */
    fun parseYuv(data: ByteArray, width: Int, height: Int): String? =
        decode(PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))

    /**
     * 解析图片并回调结果
     */
    fun analyzeBitmap(bitmap: Bitmap, analyzeCallback: AnalyzeCallback?) {
        val result = parseCode(bitmap)
        // An empty decoded text counts as a failure, the same as null.
        if (result.isNullOrEmpty()) {
            analyzeCallback?.onAnalyzeFailed()
        } else {
            analyzeCallback?.onAnalyzeSuccess(bitmap, result)
        }
    }

    private fun decode(source: LuminanceSource): String? {
        // A new reader each call keeps no decoder state between calls. A ReaderException (no code
        // found, bad checksum or bad format) becomes null, while other exceptions propagate.
        val reader = MultiFormatReader()
        return try {
            reader.decode(BinaryBitmap(HybridBinarizer(source)), hints).text
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
    }
}
