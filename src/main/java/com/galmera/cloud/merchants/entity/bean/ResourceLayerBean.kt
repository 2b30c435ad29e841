/*
 * Represents a level-0 row with item type 100 in an expandable list. It groups floor rows under
 * layerName, which defaults to an empty string.
 */
package com.galmera.cloud.merchants.entity.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * @describe 楼栋层（地上/地下）的列表项
 */
class ResourceLayerBean(str: String = "") : AbstractExpandableItem<ResourceFloorBean>(), MultiItemEntity {

    var layerName: String = str

    override fun getItemType(): Int = 100

    override fun getLevel(): Int = 0
}
