package com.galmera.cloud.merchants.merchant.module.lbs.entity.bean

import java.io.Serializable

/**
 * One recruitment post of an enterprise, shown in the list and handed whole to the detail screen.
 */
class EmploymentListBean : Serializable {
    var title: String? = null
    var salary: String? = null
    var location: String? = null
    var education: String? = null
    var years: String? = null
    var number: String? = null
    var jobType: String? = null
    var date: String? = null
    var source: String? = null
    /** welfare tags separated by "," */
    var welfare: String? = null
    var description: String? = null
}
