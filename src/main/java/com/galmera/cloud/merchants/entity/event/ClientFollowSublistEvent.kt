/*
 * Event wrapping an optional ReportParamGet for the client follow-up sublist, null by default.
 */
package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

//客户报表 - 客户跟进情况
class ClientFollowSublistEvent (param: ReportParamGet?=null){
    var mParam=param

}
