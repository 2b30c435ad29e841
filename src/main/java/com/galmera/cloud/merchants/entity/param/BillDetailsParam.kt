/*
 * Carries an id, a business id and a dataType that starts at 0.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class BillDetailsParam: BaseParamsInfo {
    var id:String?=null
    var mBusinessId: String?=null
    var dataType:Int?=0
}
