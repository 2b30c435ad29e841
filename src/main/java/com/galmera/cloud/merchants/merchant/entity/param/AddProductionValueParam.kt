/*
 * Holds one year's output and income figures as strings; ProductInfoParam sends a list of them.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class AddProductionValueParam(

    /**
     * 年份
     */
    var year: String,

    /**
     * 年产值
     */
    var gross: String,

    /**
     * 年收入
     */
    var income: String
) : BaseParamsInfo
