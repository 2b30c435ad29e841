/*
 * Report query with two strings; customerParam may be null, while resourceId may not.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class ReportParamGet(
    var customerParam: String? = "",/*客户参数*/
    var resourceId:String = ""
) : BaseParamsInfo
