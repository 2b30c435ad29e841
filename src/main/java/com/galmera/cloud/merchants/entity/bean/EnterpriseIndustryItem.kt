package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * 企业行业分类(二级): 名称和行业编码
 */
class EnterpriseIndustryItem(
    var name: String? = null,
    var code: String? = null
) : Serializable
