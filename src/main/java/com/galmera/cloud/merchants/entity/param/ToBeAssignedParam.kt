package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * <p>
 * 待分配列表参数
 * </p>
 *
 */
class ToBeAssignedParam(
        /**
         * 意向等级
         */
        var intentionalPhaseName: String = "",
        /**
         * 来源渠道
         */
        var sourceChannelName: String = "",
        /**
         * 创建时间（开始时间）
         */
        var startCreateTime: String = "",

        /**
         *  创建时间（结束时间）
         */
        var endCreateTime: String = "",

        /**
         * 模糊搜索关键字(用于搜索)
         */
        var name: String? = null,

        /**
         * 是否是展示首页待分配列表的界面
         */
        var isSearchPage: Boolean = false
) : BaseParamsInfo
