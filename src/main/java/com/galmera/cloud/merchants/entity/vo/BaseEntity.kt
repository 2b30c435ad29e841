/*
 * Open serializable base giving subclasses nullable id, company and project ids.
 */
package com.galmera.cloud.merchants.entity.vo

import java.io.Serializable

/**
 * 所有vo对象都标识存id
 */
open class BaseEntity : Serializable {
    /** 主键id  */
    var id: Long? = null
    var companyId: Long? = null
    var projectId: Long? = null
}
