package com.galmera.cloud.merchants.entity.event

/**
 *@ClassName: RefreshReport
 */
data class RefreshReport(
    //登记报备房源id、项目id
    //渠道拜访、未填手机号报备房源id、项目
    var projectIds: String? = null,
    //项目名称
    var projectName: String? = null,
    //刷新对应首页列表
    var homeMianRefreshFlag: Boolean = false,
    //订阅成功字段
    var subscribeFlag: String = ""
)
