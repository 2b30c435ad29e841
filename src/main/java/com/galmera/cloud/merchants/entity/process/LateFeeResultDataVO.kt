/*
 * Bundles a back-rent record and a late-fee record for one process list entry, and either may be
 * null.
 */
package com.galmera.cloud.merchants.entity.process

import com.galmera.cloud.merchants.entity.vo.BaseEntity

//流程列表滞纳金业务数据VO
class LateFeeResultDataVO : BaseEntity() {

    var dueChargesBusinessData: DueChargesBusinessData? = null
    var businessData: LateFeeBusinessData? = null
}
