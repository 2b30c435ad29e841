package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 签单计划、签单详情、合同基本信息参数展示公共参数
 */
class PlanOrderContractBaseCommonParam : BaseParamsInfo
