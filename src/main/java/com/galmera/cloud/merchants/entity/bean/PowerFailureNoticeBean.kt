/*
 * Carries one power-failure notice process: the notice record, task details, process data and
 * contract extension data, each nullable and serializable.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.entity.process.ProcessDataVO
import com.galmera.cloud.merchants.entity.vo.CooperateBusinessContractExt
import com.galmera.cloud.merchants.entity.vo.NoticeRecordVO

import java.io.Serializable

class PowerFailureNoticeBean : Serializable {
    var noticeRecord: NoticeRecordVO? = null
    /**
     * The setter is private and this class never assigns it, so only reflection can fill it.
     */
    var processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null
        private set
    var processData: ProcessDataVO? = null
    var currExt: CooperateBusinessContractExt? = null

}
