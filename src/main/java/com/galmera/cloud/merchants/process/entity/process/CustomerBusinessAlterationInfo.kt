/*
 * Holds one customer's business-registration change as read-only Serializable properties:
 * registration details, attachment fields, creator and modify data, a process instance id, and
 * pre-prefixed copies of several of these fields. No property is a constructor parameter, so
 * Kotlin code that creates an instance sees only the defaults set here.
 */
package com.galmera.cloud.merchants.process.entity.process

import java.io.Serializable

/**
 * 商户工商变更
 */
class CustomerBusinessAlterationInfo : Serializable {
    val id: Long? = null
    val customerId: Long? = 0
    /**
     * Initializers run in declaration order and read earlier properties, so these chained defaults
     * all start at 0: customerId 0 gives businessInfoId 0, then establishDate, changeTime,
     * createTime, modifyTime and preEstablishDate all 0.
     */
    val businessInfoId: Long? = customerId;
    val businessName: String? = null
    val businessNature: Int? = 0
    val personLiable: String? = null
    val legalPerson: String? = null
    val establishDate: Long? = businessInfoId
    val registeredCapital: Double? = 0.0
    val threeCertificatesCode: String? = null
    val registeredAdress: String? = null
    val changeTime: Long? = establishDate
    val businessAccessory: String? = null
    val legalAccessory: String? = null
    val certificateAccessory: String? = null
    /**
     * Copies businessNature's default, so status starts at 0 rather than null; moving this above
     * businessNature would not compile.
     */
    val status: Int? = businessNature
    val creator: String? = null
    val creatorName: String? = null
    val creatorNo: String? = null
    val createTime: Long? = changeTime
    val modifier: String? = null
    val modifyTime: Long? = createTime
    val processInstanceId: String? = null
     val preBusinessName: String? = null
     val preLegalPerson: String? = null
     val preThreeCertificatesCode: String? = null
     val preRegisteredCapital: Double? = null
     val preRegisteredAdress: String? = null
    /**
     * Reads status, which reads businessNature, so this starts at 0 as well.
     */
    val preBusinessNature: Int? = status
    val preEstablishDate: Long? = modifyTime
    val preBusinessAccessory: String? = null
    val preLegalAccessory: String? = null
    val preCertificateAccessory: String? = null
}
