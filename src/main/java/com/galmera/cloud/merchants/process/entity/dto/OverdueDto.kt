/*
 * Adds overdue explanation records to the fields inherited from TaskFollowUp.
 */
package com.galmera.cloud.merchants.process.entity.dto

import com.galmera.cloud.merchants.provider.entity.bean.task.OverTimeRecord
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp

class OverdueDto: TaskFollowUp() {

    /**
     * Starts empty rather than null.
     */
    var overdueExplanation:List<OverTimeRecord> = mutableListOf()
}
