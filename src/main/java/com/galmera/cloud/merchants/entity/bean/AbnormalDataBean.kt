/*
 * Holds one abnormal-data response payload: contact and customer codes plus a generic paged list
 * of repeated-customer details, all nullable.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class AbnormalDataBean<T>:Serializable {
    var contactInfo: String? = null
    var contactMobileCode: String? = null
    var contactNameCode: String? = null
    var customerNameCode: String? = null
    var repeatCustomerDetailVOList: RepeatCustomerDetailVOList<T>? = null
}
