package com.galmera.cloud.merchants.process.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 购房合同详情
 */
class SaleContractDetailParam : BaseParamsInfo
