package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

/**
 * <p>
 * 催缴明细参数
 * </p>
 *
 */
class UrgingCollectionDetailsParam(
        /**
         * 合同id
         */
        var contractId: Long,

        /**
         * 促进类型  默认全部 -1  0. 未交款 ,1. 交款缺失(延期提交) 2 贷款未放完 3, 催缴(推送) 4,催缴(微信)
         */
        var textWxType: Int = -1,

        /**
         * 0. 未交款 ,1. 交款缺失(延期提交) 2 贷款未放完 3, 催缴(推送) 4,催缴(微信)
         */
        var property: String = ""

) : BaseParamsInfo
