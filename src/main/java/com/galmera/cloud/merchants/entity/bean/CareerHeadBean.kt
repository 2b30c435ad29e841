package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 *              功能说明(描述当前的类的主要职责与功能)
 *     这个类是描述 客源管理各个规则相关 的实体类
 */
class CareerHeadBean
    (
        val expireNum:Int = 0,// 0 过期跟进数量
        val pressNum:Int = 0,// 0 压客数量
        val statyNum:Int = 0,// 0 留存数量
        val taskNum:Int = 0,// 0 未完成任务数量
        val beRecycleNum:Int = 0// 0 待回收数量
):
        Serializable
