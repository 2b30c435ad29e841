package com.galmera.cloud.merchants.provider.util

import android.content.Context

/**
 * 描述　: 读取 assets 资源
 */
object ResourceUtil {

    /** 读取 assets 下的文本(json)文件, 文件不存在时抛出 IOException */
    fun getAssetsJson(context: Context?, fileName: String): String {
        val ctx = context ?: throw java.io.IOException("no context to read $fileName")
        return ctx.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }
}
