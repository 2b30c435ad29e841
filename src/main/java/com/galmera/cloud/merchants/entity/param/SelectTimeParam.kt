package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * @desc 招商漏斗筛选时间
 */
class SelectTimeParam : BaseParamsInfo
