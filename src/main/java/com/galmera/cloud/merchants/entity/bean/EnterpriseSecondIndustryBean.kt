package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 企业行业筛选选中的二级行业: 名称和它在所属一级行业下的下标
 */
class EnterpriseSecondIndustryBean(
    var name: String? = null,
    var customDataIndex: Int = 0
) : Serializable
