/*
 * Holds a client's lease and sale orders and lease and sale contracts as four lists, plus an
 * integer flag that chooses which of the sale or lease sections is shown.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import com.galmera.cloud.merchants.entity.bean.ContractLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.ContractSaleItemBean
import com.galmera.cloud.merchants.entity.bean.OrderLeaseItemBean
import com.galmera.cloud.merchants.entity.bean.OrderSaleItemBean

import java.util.ArrayList

/**
 * None of the four lists is nullable, so callers must pass each one, even when it is empty.
 */
class MerchantClientContractV4Bean(
    var rent_order: ArrayList<OrderLeaseItemBean>, //出租
    var sale_order: ArrayList<OrderSaleItemBean>, //出售
    var rent_contract: ArrayList<ContractLeaseItemBean>,
    var sale_contract: ArrayList<ContractSaleItemBean>,
    /**
     * 选择状态
     * 0=不显示出售
     * 1=显示出售
     * 2=不显示出租
     * 3=显示出租
     */
    var leaseOrSaleFlag: Int
)
