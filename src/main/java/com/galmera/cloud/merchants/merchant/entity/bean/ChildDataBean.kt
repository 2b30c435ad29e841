/*
 * One field of a supplement group; all three values may be null.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 资料补充中某一分组需要填写的一个字段（fieldKey 决定显示哪个输入项）
 */
class ChildDataBean : Serializable {
    var id: String? = null
    var fieldKey: String? = null
    var fieldName: String? = null
}
