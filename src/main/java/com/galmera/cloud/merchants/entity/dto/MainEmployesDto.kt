/*
 * Serializable holder that groups four enterprise lists: change records, main staff, business
 * problems and shareholders.
 */
package com.galmera.cloud.merchants.entity.dto

import com.galmera.cloud.merchants.entity.bean.EnterpriseBusinessProblem
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryChangeRecord
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryMainMembers
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryShareholderInfo

import java.io.Serializable

class MainEmployesDto : Serializable{
    var changerecords: ArrayList<EnterpriseQueryChangeRecord>? = null //变更记录
    var employess: List<EnterpriseQueryMainMembers>? = null//主要管理人员
    /**
     * Unlike the other three lists, which start null, this one starts empty.
     */
    var abnormalItems: ArrayList<EnterpriseBusinessProblem>? = arrayListOf()//经营异常信息
    var partners: ArrayList<EnterpriseQueryShareholderInfo>? = null//股东信息
}
