/*
 * Serializable option record in which every field has a default, so it can be built with no
 * arguments.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class ChooseBean(
    var id: String? = null,
    var optionContext: String? = null,
    var isSelect: Boolean = false ,
    var chooseOptionText: String? = null // 选项的内容
) : Serializable
