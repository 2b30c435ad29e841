/*
 * Describes one appointment record: visitor, processor, project and cancellation details, held as
 * a single object with no behaviour of its own. Most properties are read-only and non-null. Only
 * projectName, mainImage and judgeFlag accept null, and they default to null, so constructor calls
 * may leave them out. Several fields are typed Any, which leaves their concrete form open.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

/**
 * A plain class, not a data class, so equality compares identity and there is no copy. Under
 * Serializable, every stored value must itself be serializable, including those in Any fields, or
 * writing throws NotSerializableException. mainImage alone is a var.
 */
class AppointCluesBean(

    /**
     *appointment_no
     */
    val appointmentNo: String,

    /**
     *预约通知时间（后台短信通知）类型未定
     */
    val appointmentNotice: Any,

    /**
     *appointment_source
     */
    val appointmentSource: String,

    /**
     *appointment_status
     */
    val appointmentStatus: Int,

    /**
     *attendance
     */
    val attendance: Int,

    /**
     *business_id
     */
    val businessId: Int,

    /**
     *cancel_person_type
     */
    val cancelPersonType: Any,

    /**
     *cancel_reason
     */
    val cancelReason: Any,

    /**
     *cancel_time
     */
    val cancelTime: Any,

    /**
     *company_id
     */
    val companyId: Int,

    /**
     *correlation_id
     */
    val correlationId: String,

    /**
     *correlation_type
     */
    val correlationType: Int,

    /**
     *created_by
     */
    val createdBy: String,

    /**
     *created_time
     */
    val createdTime: String,

    /**
     *enterprise_name
     */
    val enterpriseName: String,

    /**
     *id
     */
    val id: Long,

    /**
     *part_type
     */
    val partType: Int,

    /**
     *processor_call
     */
    val processorCall: Any,

    /**
     *processor_name
     */
    val processorName: String,

    /**
     *processor_no
     */
    val processorNo: String,

    /**
     *project_id
     */
    val projectId: Int,

    /**
     *updated_by
     */
    val updatedBy: Any,

    /**
     *updated_time
     */
    val updatedTime: Any,

    /**
     *visit_time
     */
    val visitTime: Long,

    /**
     *visit_time_str
     */
    val visitTimeStr: Any,

    /**
     *visiting_period
     */
    val visitingPeriod: Int,

    /**
     *visitor_call
     */
    val visitorCall: String,

    /**
     *访客需求
     */
    val visitorDemand: String,

    /**
     *访客名
     */
    val visitorName: String,

    /**
     *项目名称
     */
    val projectName: String? = null,

    /**
     *经营类商家主图
     */
    var mainImage: String? = null,

    /**
     * judge_flag 是否评价
     */
    val judgeFlag: Int? = null

) : Serializable
