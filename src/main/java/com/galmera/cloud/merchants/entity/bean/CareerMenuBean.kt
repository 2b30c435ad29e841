/*
 * An expandable title row holding a named group of CareerMenuItemBean entries, plus list and tab
 * positions set by callers.
 */
package com.galmera.cloud.merchants.entity.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.CareerMenuAdapter

import java.io.Serializable

class CareerMenuBean(
        //帆软模块
        val applications: List<CareerMenuItemBean>,
        //菜单标题
        val rootName: String
) : AbstractExpandableItem<CareerMenuItemBean>(), Serializable , MultiItemEntity {
    var listPosition:Int =0
    var tabPosition:Int =0
    /**
     * Reports the adapter's title type and level 1 for the list.
     */
    override fun getItemType() = CareerMenuAdapter.ITEM_TYPE_TITLE

    override fun getLevel() = 1
}
