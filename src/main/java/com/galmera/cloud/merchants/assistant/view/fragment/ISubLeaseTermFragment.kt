/*
 * Declares what a host can ask of a term-editing fragment: its lease beans, an edit value, and
 * resets of view, settings and parameters.
 */
package com.galmera.cloud.merchants.assistant.view.fragment

import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean
import com.galmera.cloud.merchants.entity.param.AssistantSubLeaseTermParam

interface ISubLeaseTermFragment {
    val listLeaseBean: List<AssistantLeaseBean>

    /**
     * Returns 0 unless an implementation overrides it.
     */
    fun getEditValue(): Int {
        return 0
    }

    /**
     * 重置视图
     */
    fun onResetView(isClear: Boolean = true)

    fun onResetSetting(rentalPrice: Boolean, propertyPrice: Boolean, rentDecimal: Int = 2)

    fun onResetParam(param: AssistantSubLeaseTermParam)
}
