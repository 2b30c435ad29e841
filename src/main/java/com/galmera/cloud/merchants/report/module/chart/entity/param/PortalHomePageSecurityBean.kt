package com.galmera.cloud.merchants.report.module.chart.entity.param

import java.io.Serializable

/**
 * 分析盒子首页安全中心开关事件定义
 */
class PortalHomePageSecurityBean(var portalHomePageSecurity: Boolean = false) :
    Serializable
