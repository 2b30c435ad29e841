/*
 * Adds a mutable Int type to BaseParamsInfo, with companion constants naming three section kinds
 * for that value.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo

interface ITitleContent : BaseParamsInfo {
    var type: Int

    companion object {
        const val SOLUTION_BASIC_INFO = 1 //基本信息
        const val SOLUTION_COST_INFO = 2 //费用信息
        const val SOLUTION_ATTACHMENT_BEAN = 3 // 附件信息
    }
}
