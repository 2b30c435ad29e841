/*
 * Describes one approver entry in a process-details list, reporting a fixed item type so a
 * multi-type adapter can pick its layout.
 */
package com.galmera.cloud.merchants.process.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.process.entity.process.TaskOperatorsVO
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.ProcessDetailsListAdapter

/**
 * departmentName and array have defaults, so callers may omit them; array stays null unless
 * operators are supplied.
 */
class ProcessDetailsContentItem(
var position:Int,//是第几个节点 1,2,3,4,5...
var dataSize:Int,//该节点有多少个 审批人
var departmentName:String = "",//该节点的部门名称
var applyResult: String,//审批结果
var applyPerson: String,//审批人
var applyDate: String,//审批时间
var isNotApprove: Boolean,//是否拒绝
var array:ArrayList<TaskOperatorsVO>? = null//子集合
) : MultiItemEntity{

    /**
     * @return item的类型
     */
    override fun getItemType(): Int {
        // Always the adapter's TYPE_LV2 constant, whatever the fields hold.
        return ProcessDetailsListAdapter.TYPE_LV2
    }
}
