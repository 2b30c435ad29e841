/*
 * Holds a floor tag's name and its CSS-style color string, and exposes that color as an Android
 * color int.
 */
package com.galmera.cloud.merchants.entity.bean

import android.graphics.Color
import java.io.Serializable

class FloorTagConfig : Serializable{
    var configId: Int = 0
    var tagColor: String? = null // 颜色
    var tagName: String = ""
    // 解析 "rgba(r, g, b, a)" 格式的颜色，解析不出时为灰色
    val tagColorInt: Int by lazy{
        // Lazy, so the value is computed on first read and does not change if tagColor changes
        // afterwards.
        var c = Color.GRAY
        tagColor?.let {
            val argbList = tagColor!!
                .replace("rgba(", "")
                .replace(")","")
                .replace(" ","")
                .split(",")
            if (argbList.size >= 4)
                // Alpha is a 0–1 fraction scaled to 0–255, so rgba(255, 0, 0, 0.5) gives alpha
                // 127.
                c =  Color.argb((argbList[3].toFloat()*255).toInt(),
                    argbList[0].toInt(),
                    argbList[1].toInt(),
                    argbList[2].toInt())
        }
        c
    }
}
