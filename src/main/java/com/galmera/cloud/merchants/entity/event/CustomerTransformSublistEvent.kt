/*
 * Event wrapping an optional ReportParamGet for the customer allocation sublist, null by default.
 */
package com.galmera.cloud.merchants.entity.event

import com.galmera.cloud.merchants.entity.param.ReportParamGet

//客户报表 - 客户分配子列表
class CustomerTransformSublistEvent (param: ReportParamGet?=null){
    var mParam=param

}
