package com.galmera.cloud.merchants.entity.bean

/** the same bean as entity.bean.customer.ContractSaleItemBean */
typealias ContractSaleItemBean = com.galmera.cloud.merchants.entity.bean.customer.ContractSaleItemBean
