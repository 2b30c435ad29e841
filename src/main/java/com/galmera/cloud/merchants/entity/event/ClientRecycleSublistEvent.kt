/*
 * Event wrapping an optional ReportParamGet for the client recycle sublist, null by default.
 */
package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

//客户报表 - 客户回收情况
class ClientRecycleSublistEvent (param: ReportParamGet?=null){
    var mParam=param

}
