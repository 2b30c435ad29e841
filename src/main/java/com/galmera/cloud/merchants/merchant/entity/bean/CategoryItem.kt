/*
 * A category with its child items; child may be null, and isShow is a nullable Boolean that starts
 * as false.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

/**
 * 客户资料补充的一个分类：标题、子项、是否展开
 */
class CategoryItem : Serializable {
    var name: String? = null
    var child: MutableList<ChildItem>? = null
    var isShow: Boolean? = false
}
