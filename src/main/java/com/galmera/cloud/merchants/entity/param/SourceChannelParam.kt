package com.galmera.cloud.merchants.entity.param

import com.galmera.cloud.merchants.provider.biz.token.TokenHelper

/**
* @Description 漏斗数据请求对象
**/
data class SourceChannelParam(
   var projectId: String? = TokenHelper.getProjectId(),//项目id
   var isDeal:Boolean? = false,//商户详情里请求网销数据时候入参为true
   var section:Int? = 1//1 网销新增客户跟进情况    2网销新增客户成交情况
)
