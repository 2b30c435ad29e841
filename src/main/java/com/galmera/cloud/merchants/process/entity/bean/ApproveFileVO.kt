/*
 * Serializable name/value pair mapping a parameter name to a file path.
 */
package com.galmera.cloud.merchants.process.entity.bean

import java.io.Serializable

data class ApproveFileVO(
    var name: String? = "",    // 参数名称
    var value: String? = ""   // 文件路径
) : Serializable
