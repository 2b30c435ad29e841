/*
 * Serializable container grouping a termination agreement's business data, attachments, approval
 * process data and history times; object fields start null.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.entity.process.ProcessDataVO
import com.galmera.cloud.merchants.entity.process.TerminationAgreementDataVO

import java.io.Serializable
import java.util.ArrayList

class TerminationAgreementBean : Serializable{
    //业务数据
    var businessData: TerminationAgreementDataVO? = null
    //附件数据
    var attachmentsVOS: ArrayList<EnclosureVO>? = null
    //审批流程数据
    var processData: ProcessDataVO? = null
    //历史节点时间
    var processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null
        /**
         * Private setter: code outside this class can read this field but cannot assign it.
         */
        private set
    //标识类型
    var businessType: String? = ""
}
