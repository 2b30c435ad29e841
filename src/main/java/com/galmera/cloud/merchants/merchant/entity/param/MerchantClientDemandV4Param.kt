/*
 * Carries a customer id and a project id, both required non-null strings that stay reassignable.
 */
package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class MerchantClientDemandV4Param(
    var customerId:String,
    var projectId:String
) :BaseParamsInfo
