/*
 * Describes a follow-up on either a customer or a clue, with businessType choosing between the two
 * constants below. Callers set the nullable fields, then toFileMap turns them into a parameter map
 * that holds only the values that were set.
 */
package com.galmera.cloud.merchants.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.merchant.entity.bean.Attachment
import com.galmera.cloud.merchants.provider.extend.toJson

class MerchantWriteFollowUpBeanV3: BaseParamsInfo {
    // 项目ID
    var projectId: Int? = null

    //businessType (0客户,1线索)，跟进对象ID与跟进对象类型
    var businessId: Int? = null
    /**
     * Takes BUSINESS_TYPE_CUSTOMER (0) for a customer or BUSINESS_TYPE_CLUE (1) for a clue, as the
     * comment above describes.
     */
    var businessType: Int? = null
    // 跟进类型ID
    var followUpTypeId: Int? = null
    // 状态
    var followResult: String? = null
    // 启用提醒
    var openNextTask: Boolean = false
    // 提醒时间
    var followUpTime: String? = null
    // 本次跟进状态
    var customerParameterId: Int? = null
    // 提醒间隔
    var remindNums: Int? = null
    // 提醒单位
    var remindUnit: Int? = null
    // 跟进摘要
    var taskDesc: String? = null
    /**
     * 提醒方式
     */
    var remindWay: String? = null
    var attachmentList:ArrayList<Attachment>?=null

    /**
     * 预约ID
     */
    var appointmentId: Int?=null
    var taskId: Int?=null
    /**
     * 跟进对象ID
     */
    var customerId: Int?=null


    override fun toString(): String {
        return "MerchantWriteFollowUpBeanV3(projectId=$projectId, businessId=$businessId, businessType=$businessType, followUpTypeId=$followUpTypeId, followResult=$followResult, openNextTask=$openNextTask, followUpTime=$followUpTime, customerParameterId=$customerParameterId, remindNums=$remindNums, remindUnit=$remindUnit, taskDesc=$taskDesc, remindWay=$remindWay, attachmentList=$attachmentList, appointmentId=$appointmentId, taskId=$taskId, customerId=$customerId)"
    }


    companion object{
        const val BUSINESS_TYPE_CUSTOMER = 0
        const val BUSINESS_TYPE_CLUE = 1

    }

    /**
     * Adds each field only when it is non-null, so the map never holds a null value, while
     * openNextTask is always added. For example, projectId=5 with everything else unset gives
     * {projectId=5, openNextTask=false}. attachmentList, appointmentId, taskId and customerId are
     * not read here.
     */
    fun toFileMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()

        if (projectId != null){
            map["projectId"] = projectId!!
        }

        if (businessId != null){
            map["businessId"] = businessId!!
        }
        if (businessType != null){
            map["businessType"] = businessType!!
        }

        if (followUpTypeId != null){
            map["followUpTypeId"] = followUpTypeId!!
        }

        followResult?.let {
            // followResult is the only value passed through the toJson extension instead of being
            // stored as is.
            map["followResult"] = followResult!!.toJson()
        }
        // Written even when false, because this Boolean has no unset state.
        map["openNextTask"] = openNextTask
        followUpTime?.let {
            map["followUpTime"] = followUpTime!!
        }

        if (customerParameterId != null){
            map["customerParameterId"] = customerParameterId!!
        }
        if (remindNums != null){
            map["remindNums"] = remindNums!!
        }
        if (remindUnit != null){
            map["remindUnit"] = remindUnit!!
        }
        taskDesc?.let {
            map["taskDesc"] = taskDesc!!
        }
        remindWay?.let {
            map["remindWay"] = remindWay!!
        }

        return map

    }
}
