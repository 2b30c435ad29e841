/*
 * Serializable set of five investment fields, all non-null strings defaulting to empty, unlike the
 * nullable fields in CustomerInvestmentBean.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class CustomerInvestmentCondition(
    var investmentStage: String = "",
    var investmentAmount: String = "",
    var investmentInstitution: String = "",
    var stockPropotion: String = "",
    var investmentTime: String = ""
) : Serializable
