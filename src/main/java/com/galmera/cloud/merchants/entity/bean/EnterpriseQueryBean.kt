/*
 * Holds one enterprise query result. Every field defaults to an empty string, and logo is the only
 * nullable one.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class EnterpriseQueryBean : Serializable {
    var name: String = ""
    var id: String = ""
    var oper_name: String = ""
    var reg_no: String = ""
    var start_date: String = ""
    var credit_no: String = ""
    var logo: String? = ""
}
