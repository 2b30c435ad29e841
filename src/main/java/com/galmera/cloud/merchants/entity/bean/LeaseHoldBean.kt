/*
 * Groups the data of one lease-hold process as serializable, nullable properties: task details,
 * process data, business data, collection accounts, contract and a view object. Each stays null
 * until assigned.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.entity.process.ProcessDataVO
import com.galmera.cloud.merchants.entity.vo.LeaseBusinessContractAppVO
import com.galmera.cloud.merchants.entity.vo.LeaseHoldBeanVODone
import com.galmera.cloud.merchants.entity.vo.LeaseHoldBusinessData
import com.galmera.cloud.merchants.entity.vo.LeaseHoldCollectionAccountDone

import java.io.Serializable
import java.util.ArrayList

class LeaseHoldBean : Serializable {
    /**
     * The setter is private and this class never assigns it, so only reflection can fill it.
     */
    var processAllTaskDetailsNew: ProcessAllTaskDetailsNewVO? = null
        private set
    var processData: ProcessDataVO? = null
    /**
     * Same type as businessData but a separate field; setting one leaves the other unchanged.
     */
    var leaseOutgoingVO: LeaseHoldBusinessData? = null
    /**
     * Null and an empty list are distinct states here.
     */
    var collectionAccount: ArrayList<LeaseHoldCollectionAccountDone>? = null
    var contract: LeaseBusinessContractAppVO? = null
    var businessData: LeaseHoldBusinessData? = null
    var vo: LeaseHoldBeanVODone? = null

}
