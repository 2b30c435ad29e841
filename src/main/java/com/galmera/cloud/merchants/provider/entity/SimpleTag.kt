package com.galmera.cloud.merchants.provider.entity

import com.galmera.cloud.merchants.provider.entity.bean.ITag

/**
 * 描述　: 标签的基础实现(文字 + 是否选中), 子类可改写 tag
 */
open class SimpleTag : ITag {
    override var status: Boolean = false
    override var tag: String = ""
}
