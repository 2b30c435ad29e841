/*
 * Reports and clears the app's internal cache directory, plus the external one when external
 * storage is mounted. getTotalCacheSize sums file lengths recursively through getFolderSize and
 * turns the byte count into short text through getFormatSize. clearAllCache deletes both trees
 * through deleteDir.
 */
package com.galmera.cloud.merchants.provider.util

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

/**
 * 描述　: 清除缓存
 */
object DataCacheManager {
    @JvmStatic
    @Throws(Exception::class)
    fun getTotalCacheSize(context: Context): String {
        var cacheSize = getFolderSize(context.cacheDir)
        // The external cache is counted only while external storage is mounted, the same condition
        // clearAllCache uses.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += getFolderSize(context.externalCacheDir)
        }
        return getFormatSize(cacheSize.toDouble())
    }

    @JvmStatic
    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    /**
     * Deletes children depth-first before the directory itself, because a non-empty directory
     * cannot be deleted. It stops and returns false at the first child that fails, leaving the
     * remaining entries in place.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            val count = children.size
            for (i in 0 until count) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        return dir!!.delete()
    }

    @Throws(Exception::class)
    private fun getFolderSize(file: File?): Long {
        var size: Long = 0
        // Any exception, including a null directory or a listing that cannot be read, is printed
        // and the sum reached so far is returned, so such a folder counts as partly or fully zero.
        try {
            val fileList = file!!.listFiles()
            val count = fileList.size
            for (i in 0 until count) {
                size += if (fileList[i].isDirectory) {
                    getFolderSize(fileList[i])
                } else {
                    fileList[i].length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    private fun getFormatSize(size: Double): String {
        // Under 1024 bytes the result is "0K". Otherwise each step divides by 1024 and picks the
        // first unit whose value is below 1, rounding to two places with mode 4 (half up). For
        // 1536 bytes, kiloByte is 1.5 and megaByte is about 0.0015, giving "1.50KB".
        val kiloByte = size / 1024.0
        if (kiloByte < 1) {
            return "0K"
        } else {
            val megaByte = kiloByte / 1024.0
            if (megaByte < 1) {
                val result1 = BigDecimal(kiloByte.toString())
                return result1.setScale(2, 4).toPlainString() + "KB"
            } else {
                val gigaByte = megaByte / 1024.0
                if (gigaByte < 1) {
                    val result2 = BigDecimal(megaByte.toString())
                    return result2.setScale(2, 4).toPlainString() + "MB"
                } else {
                    val teraBytes = gigaByte / 1024.0
                    return if (teraBytes < 1) {
                        val result3 = BigDecimal(gigaByte.toString())
                        result3.setScale(2, 4).toPlainString() + "GB"
                    } else {
                        val result4 = BigDecimal(teraBytes)
                        result4.setScale(2, 4).toPlainString() + "TB"
                    }
                }
            }
        }
    }
}
