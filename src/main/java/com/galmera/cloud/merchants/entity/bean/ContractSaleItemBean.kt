package com.galmera.cloud.merchants.entity.bean

/**
 * 客户详情合同页的销售合同(一条): the same list item as the sales contract list's.
 */
typealias ContractSaleItemBean = com.galmera.cloud.merchants.entity.bean.customer.ContractSaleItemBean
