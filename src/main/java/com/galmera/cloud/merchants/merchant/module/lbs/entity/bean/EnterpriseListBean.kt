/*
 * Serializable enterprise list row with ids, name, state and customer or follow codes, all
 * nullable so absent fields stay null.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

import java.io.Serializable

/**
 * @description: 企业列表
 */
class EnterpriseListBean: Serializable {
    /**
     * 企业工作台项目Id
     */
    var projectId: Int? = null

    /**
     * 企业社区库主键id
     */
    var companyBusinessId: String? = null

    /**
     * 企业名称
     */
    var companyName: String? = null

    /**
     * 企业营业状态
     */
    var companyState: Int? = null

    var isMyCustomer: Int? = null
    var followState: Int? = null
    var companyId: String? = null
}
