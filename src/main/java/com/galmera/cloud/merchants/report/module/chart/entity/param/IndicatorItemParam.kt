/*
 * Request parameters: a resource id that defaults to empty and an optional customer parameter.
 */
package com.galmera.cloud.merchants.report.module.chart.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class IndicatorItemParam : BaseParamsInfo {

    /**
     * 子页面1，2，3（项目，物业，客户）(科目ID)
     */
    var resourceId: String = ""
    var customerParam: CustomParam? = null

    /**
     * Because this class is inner, a CustomParam can only be created through an IndicatorItemParam
     * instance.
     */
    inner class CustomParam {
        /**
         * 客户
         */
        var projectId: String = ""
    }
}
