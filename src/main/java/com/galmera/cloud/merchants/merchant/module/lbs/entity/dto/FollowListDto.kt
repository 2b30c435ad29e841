/*
 * Holds a follow list as two nullable enterprise lists, external and myCustomer, both null
 * initially.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.entity.dto

import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseListBean

/**
 * description：关注列表
 */
class FollowListDto {

    var external: List<EnterpriseListBean>? = null
    var myCustomer: List<EnterpriseListBean>? = null
}
