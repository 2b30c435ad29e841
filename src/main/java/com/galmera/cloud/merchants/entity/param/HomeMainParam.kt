package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

// 主页接口
class HomeMainParam : BaseParamsInfo
