/*
 * Serializable holder for a list of trial bill rows, with position, data type and business id.
 */
package com.galmera.cloud.merchants.merchant.entity.dto

import java.io.Serializable
import java.util.ArrayList

class BillDto : Serializable {
    var size: Int?= null
    var clickPosition: Int = -1
    var dataType: Int = -1
    var businessId: String = ""
    var billList: ArrayList<TrialDetailBean>?= null
}
