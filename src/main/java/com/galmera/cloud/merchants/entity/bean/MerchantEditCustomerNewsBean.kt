package com.galmera.cloud.merchants.entity.bean

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.provider.entity.bean.MerchantIndustryTagBean

/**
 *desc   : 商户编辑页面资讯
 */
class MerchantEditCustomerNewsBean(var intentionStageData: MutableList<FollowUpParameterBean>? = null,
                                   var clueResourceData: MutableList<FollowUpParameterBean>? = null,
                                   var industryTagData: MutableList<MerchantIndustryTagBean>? = null,
                                   var iconicCustomerData: MutableList<IconicCustomerBean>? = null,
                                   var industryCategoryData: MutableList<AllIndustryCategoryBean>? = null) : BaseParamsInfo
