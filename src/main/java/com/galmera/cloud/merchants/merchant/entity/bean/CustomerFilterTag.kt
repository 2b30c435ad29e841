package com.galmera.cloud.merchants.merchant.entity.bean

import com.galmera.cloud.merchants.provider.entity.SimpleTag

/**
 * SimpleTag subclass that adds an id defaulting to empty and takes tag through its constructor.
 */
class CustomerFilterTag(
    var id: String = "",
    override var tag: String
) : SimpleTag()
