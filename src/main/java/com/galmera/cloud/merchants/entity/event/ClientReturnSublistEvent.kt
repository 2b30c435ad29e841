/*
 * Event wrapping an optional ReportParamGet for the return-visit sublist, null by default.
 */
package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

//客户报表 - 客户回访情况
class ClientReturnSublistEvent (param: ReportParamGet?=null){
    var mParam=param

}
