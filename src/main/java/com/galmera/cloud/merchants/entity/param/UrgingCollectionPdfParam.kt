/*
 * Names the notice to render for a PDF preview. The caller has to give only businessId, and the
 * constructor fills the project id from TokenHelper plus fixed defaults for the format, status,
 * deadline key, business type, model type and default flag.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
 * @Description: 催款单列表 pdf预览参数实体
 */
class UrgingCollectionPdfParam : BaseParamsInfo {
    /**
     *  项目id
     */
    var projectId: Long

    /**
     *  主键id
     */
    var businessId: String

    /**
     *  文件格式 pdf
     */
    var fileType: String

    /**
     *  默认 1
     */
    var status: Int

    /**
     *  noticeNowPaymentDeadline => 下一期应付款时间
     */
    var noticeNowPaymentDeadline: String

    /**
     *  businessType 业态
     */
    var businessType: String

    /**
     *  modelType
     */
    var modelType: String

    /**
     *  defaultFlag
     */
    var defaultFlag: Int

    /**
     * The defaults are fileType "pdf", status and defaultFlag 1, and the literal strings
     * "paymentDeadline", "businessType" and "modelType". The project id default is read from
     * TokenHelper on each call and converted with toLong.
     */
    constructor(projectId: Long = TokenHelper.getProjectId().toLong(), businessId: String, fileType: String = "pdf", status: Int = 1, noticeNowPaymentDeadline: String = "paymentDeadline", businessType: String = "businessType", modelType: String = "modelType", defaultFlag: Int = 1) {
        this.projectId = projectId
        this.businessId = businessId
        this.fileType = fileType
        this.status = status
        this.noticeNowPaymentDeadline = noticeNowPaymentDeadline
        this.businessType = businessType
        this.modelType = modelType
        this.defaultFlag = defaultFlag
    }
}
