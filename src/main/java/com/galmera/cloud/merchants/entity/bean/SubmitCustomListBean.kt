/*
 * Serializable record; context defaults empty, fieldId, fieldKey, fieldComponent default null,
 * optionConfigs to an empty ArrayList.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

data class SubmitCustomListBean(
        var context: String = "",
        var fieldId: String? = null,
        var fieldKey: String? = null,
        var fieldComponent: Int? = null,
        var optionConfigs: List<OptionConfigBean> = ArrayList()
) : Serializable
