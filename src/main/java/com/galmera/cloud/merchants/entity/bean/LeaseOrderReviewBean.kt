/*
 * Bundles one lease order review process: task details, collection accounts, process data, order
 * business data and attachments, all nullable and serializable.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.process.LeaseOrderInfoBean
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.entity.process.ProcessDataVO
import com.galmera.cloud.merchants.entity.vo.CollectionAccount

import java.io.Serializable
import java.util.ArrayList

class LeaseOrderReviewBean : Serializable {

    /**
     * The setter is private and this class never assigns it, so it keeps its null default unless
     * reflection fills it.
     */
    var processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null
        private set

    var collectionAccount: List<CollectionAccount>? = null
    var processData: ProcessDataVO? = null
    var businessData: LeaseOrderInfoBean? = null
    var attachmentsVOS:ArrayList<EnclosureVO>?=null
}
