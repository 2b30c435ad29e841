package com.galmera.cloud.merchants.merchant.entity.bean

import com.galmera.cloud.merchants.entity.bean.DemandVOS

import java.util.ArrayList

/**
 * 客户需求返回对象
 */
class MerchantClientDemandV4Bean(
    var lease: ArrayList<DemandVOS?>?,
    var sale: ArrayList<DemandVOS?>?,
    /**
     * 选择状态
     * 0=不显示出售
     * 1=显示出售
     * 2=不显示出租
     * 3=显示出租
     */
    var leaseOrSaleFlag: Int
)
