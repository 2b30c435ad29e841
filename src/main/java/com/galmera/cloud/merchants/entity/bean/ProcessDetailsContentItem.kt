/*
 * Describes one approval record row in a process-details list: department, result, person, date,
 * approval flag and optional task operators. It reports a fixed item type to the list adapter.
 */
package com.galmera.cloud.merchants.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.entity.process.TaskOperatorsVO
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.ProcessDetailsListAdapter

import java.util.ArrayList

class ProcessDetailsContentItem(
        var position: Int,
        var dataSize: Int,
        var departmentName: String = "",
        var applyResult: String,
        var applyPerson: String,
        var applyDate: String,
        var isNotApprove: Boolean,
        var array: ArrayList<TaskOperatorsVO>? = null
) : MultiItemEntity {
    /**
     * Every instance returns the same constant, so the adapter uses one row type for all these
     * items.
     */
    override fun getItemType(): Int =   ProcessDetailsListAdapter.TYPE_LV2
}
