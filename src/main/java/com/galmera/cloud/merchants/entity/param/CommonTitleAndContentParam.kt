/*
 * Request parameter with no fields; its companion names which title-or-content query to run.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 通用查询标题或内容
 */
class CommonTitleAndContentParam : BaseParamsInfo {
    companion object {
        /**
         * 需求实质 解决方案基础介绍接口
         */
        const val DEMAND_SOLUTION_BASIC_INFO = 1
    }
}
