package com.galmera.cloud.merchants.merchant.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class TrialDetailItemParam : BaseParamsInfo {
    /**
     * The id whose list dataType selects; starts empty, not null.
     */
    var businessId: String = ""

    /**
     *
     * 0-客户下商机列表  1-客户下拜访列表  2-客户下回访列表  10-商机下任务列表  11-商机下拜访列表  12-商机下回访列表
     * 20-公海客户下客户列表  21-客户下邮件列表  22-客户下线索列表
     * 30-客户下评论列表  31-商机下评论列表
     *
     */
    var dataType: Int = 22
}
