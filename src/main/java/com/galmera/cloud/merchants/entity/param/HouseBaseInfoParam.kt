package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * 功能作用：房产基本信息请求参数
 */

class HouseBaseInfoParam : BaseParamsInfo
