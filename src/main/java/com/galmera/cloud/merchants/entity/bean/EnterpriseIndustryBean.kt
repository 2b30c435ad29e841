/*
 * Top-level industry with its code and second-level items for the industry picker; getDataName
 * gives a non-null name, "" when name is null.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 企业行业分类(一级, 来自 assets/enterprise_industry_classification.json): 名称和其下的二级行业
 */
class EnterpriseIndustryBean(
    var name: String? = null,
    var code: String? = null,
    var itemArr: MutableList<EnterpriseIndustryItem>? = null
) : Serializable {
    /** 在全部一级行业中的下标, 用于再次打开时回显 */
    var allDataIndex: Int = 0

    fun getDataName(): String = name ?: ""
}
