/*
 * Serializable option record carrying both an Int isSelected and a Boolean isSelect; nothing here
 * keeps the two in sync, and isSelected has no default.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class ChooseBeanVos(
    var operationId: String? = null,
    var fieldId: String? = null,
    var optionContext: String? = null,
    var isSelected: Int, //  是否被选中 1选中 0未选中
    var chooseOptionText: String? = null,
    var isSelect: Boolean = false
) : Serializable
