/*
 * Title and "more" text for a list row whose item type is typeItem.
 */
package com.galmera.cloud.merchants.entity.bean

class DemandTitleAndMoreBean(
    var title: String = "",
    var more: String = "",
    var typeItem: Int
) :
    BaseDemandBean {
    override fun getItemType(): Int {
        return typeItem
    }
}
