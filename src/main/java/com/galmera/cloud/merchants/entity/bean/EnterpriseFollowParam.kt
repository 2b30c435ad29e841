/*
 * Holds a follow state and a company business id; projectId is read from TokenHelper each time an
 * instance is constructed.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

class EnterpriseFollowParam {
    var projectId: String = TokenHelper.getProjectId()
    var followState: Int? = null
    var companyBusinessId:String?=null
}
