package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.bean.DemandDetailBean

/**
 * 需求信息界面 - 详情
 */
data class DemandDetailEvent(var demandDetail: DemandDetailBean)
