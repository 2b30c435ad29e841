package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 *  找产业-产业标签-请求实体
 **/
class MerchantIndustryLabelParam : BaseParamsInfo
