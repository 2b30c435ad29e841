package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 功能作用：房产编辑前请求参数
 */

class HouseUpdateBeforeParam : BaseParamsInfo
