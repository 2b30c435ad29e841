package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
* @Description 销售 - 催缴 - 列表接口请求参数
**/
class SalesQueryUrgeListParam(
   var projectId: Long = TokenHelper.getProjectId().toLong(),//项目id
   var collectionDateStart: String,//收款开始日期
   var collectionDateEnd: String,//收款结束日期
   var pageNo:Int = 1,
   var pageSize:Int = 10,
   var sortKey:String = "overDueDays",//排序
   var arrearDayMin:String = "",//逾期天数筛选最小值
   var arrearDayMax:String = "",//逾期天数筛选最大值
   var sortBy:String = "asc",//排序方式
   var fundName :String= "",//收款人
   ) :BaseParamsInfo
