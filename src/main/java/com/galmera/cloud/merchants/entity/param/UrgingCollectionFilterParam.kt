package com.galmera.cloud.merchants.entity.param

import java.io.Serializable

/**
 * <p>
 * 催缴筛选参数
 * </p>
 *
 */
data class UrgingCollectionFilterParam(
        /**
         * 默认业务员为-1，会计师为2，出纳为3，副总经理为4
         */
        var postType: String = "",

        /**
         * 默认当前时间，非必传，只要当前时间，留空
         */
        var startTime: String = "",

        /**
         * 默认往前90天，非必传，留空
         */
        var endTime: String = "",

        /**
         * 只传 arrearDayMin 和 arrearDayMax分别代表 逾期天数的最小值和最大值
         */
        var arrearDayMin: String = "",

        var arrearDayMax: String = "",

        /**
         * 目	标：催缴列表搜索
         * 说	明：默认空串
         */
        var constantName: String = "",

        /**
         * 目	标：催缴类型，注意，默认空串 默认是待审核和审核通过两个时间段，这里可以单独选择
         * 备	注：0、未交款1、交款缺失（延期提交）2、贷款未放完3、催缴（推送）4、催缴（微信）
         */
        var useType: String = "",

        /**
         * 目	标：查询节点
         * 说	明：字典值syl  默认不查询，所有
         */
        var property: String = ""
) : Serializable
