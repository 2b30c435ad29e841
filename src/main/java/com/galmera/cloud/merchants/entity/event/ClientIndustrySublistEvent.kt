/*
 * Event wrapping an optional ReportParamGet for the industry-share sublist, null by default.
 */
package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

//客户报表 - 各行业客户占比明细
class ClientIndustrySublistEvent (param: ReportParamGet?=null){
    var mParam=param

}
