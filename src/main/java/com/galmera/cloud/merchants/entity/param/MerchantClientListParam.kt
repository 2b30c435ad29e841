/*
 * Holds filter, sort and search settings for a client list request. Only projectId gets a real
 * value when the object is built. The other fields start as null, 0 or false until the caller sets
 * them.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

class MerchantClientListParam : BaseParamsInfo {

    /**
     * The id is read from TokenHelper and parsed when the object is built, so a non-numeric id
     * throws NumberFormatException.
     */
    var projectId: Long = TokenHelper.projectId.toLong()
    var isMine: Int? = 0
    var sort: String? = null
    var sortField: String? = null
    var customerLevel: Int? = null
    var name: String? = null
    var intentionalPhaseName: String? = null
    var allotStatus: Int? = null
    var processorName: String? = null
    var sourceChannelName: String? = null
    var allField: String? = null
    var isSearchPage: Boolean = false


}
