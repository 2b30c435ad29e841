/*
 * Image attachment data; width and height stay 0 until they are set.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 跟进记录的图片附件：上传后的地址、文件名与尺寸
 */
class Attachment : Serializable {
    var url: String? = null
    var name: String? = null
    var width: Int = 0
    var height: Int = 0
}
