/*
 * Writes images into the app's cache directory, shrinks a bitmap's JPEG bytes, resolves a Uri to a
 * file path and takes a file name from a path. saveBitmap and selectImage both write through
 * cacheDir. cacheDir falls back from the external cache to the internal cache, and then to the JVM
 * temp directory.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * 描述　: 文件工具(保存图片、Uri 转路径、文件名)
 */
object FileUtils {

    private fun cacheDir(context: Context?): File =
        (context?.externalCacheDir ?: context?.cacheDir ?: File(System.getProperty("java.io.tmpdir") ?: "/tmp"))

    /** 把 bitmap 以 JPEG 存入缓存目录, 返回文件路径 */
    fun saveBitmap(context: Context?, bitmap: Bitmap): String {
        val file = File(cacheDir(context), "IMG_${System.currentTimeMillis()}.jpg")
        // Saves at quality 100, and use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return file.absolutePath
    }

    /** 压缩为不超过 maxKb KB 的 JPEG 字节 */
    fun bmpToByteArray(bitmap: Bitmap, maxKb: Int): ByteArray {
        var quality = 100
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        // Quality drops in steps of 10 until the bytes fit or quality reaches 10; e.g. with maxKb
        // 100, output above 102400 bytes is retried at 90, 80 and so on, so the result can still
        // exceed the limit at quality 10.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        return out.toByteArray()
    }

    /** file:// 直接取路径, content:// 查 MediaStore 的 _data 列; 查不到返回 null */
    fun getFilePathByUri(context: Context?, uri: Uri?): String? {
        if (uri == null) return null
        // A Uri without a scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE == uri.scheme || uri.scheme == null) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme || context == null) return null
        return try {
            // A failed query, an empty cursor or a missing column all yield null rather than an
            // exception.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
                val index = c.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && c.moveToFirst()) c.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /** 把选择结果的内容复制到缓存目录, 返回复制后的路径(无法读取时为 "") */
    fun selectImage(context: Context?, data: Intent): String {
        val uri = data.data ?: return ""
        val resolver = context?.contentResolver ?: return ""
        var name = "file_${System.currentTimeMillis()}"
        try {
            // Takes the provider's display name, cut to its last path segment and rejected when
            // empty, "." or ".."; otherwise the timestamp name is kept, and errors here are
            // ignored.
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c ->
                if (c.moveToFirst()) c.getString(0)?.let { File(it).name }
                    ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }?.let { name = it }
            }
        } catch (e: Exception) {
        }
        return try {
            val file = File(cacheDir(context), name)
            // A null input stream returns ""; the copy closes both streams.
            resolver.openInputStream(uri)?.use { input -> FileOutputStream(file).use { input.copyTo(it) } } ?: return ""
            file.absolutePath
        } catch (e: Exception) {
            ""
        }
    }

    /** 路径的最后一段(文件名), null 返回 "" */
    fun getFileNameByPath(path: String?): String = path?.substringAfterLast('/') ?: ""
}
