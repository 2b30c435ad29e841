/*
 * Request params; name and type are both nullable Strings that start as null.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 企业信息列表：企业名称与信息类型
 */
class EnterpriseBaseParam : BaseParamsInfo {
    var name: String? = null
    var type: String? = null
}
