package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @Desc : 商户-获取国籍-
 */
class NationalityListParam : BaseParamsInfo
