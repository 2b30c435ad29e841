/*
 * Bundles the customer being edited with the option lists that its edit form draws from. Every
 * field starts null and stays null until assigned, so readers must null-check each one. Because it
 * is Serializable, the whole set can be passed as one object.
 */
package com.galmera.cloud.merchants.entity.bean

import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean
import com.galmera.cloud.merchants.provider.entity.bean.MerchantIndustryTagBean

import java.io.Serializable

/*************************************
 * 类说明：编辑客户信息组依赖的数据详情
 *
 *
 *************************************/
class EditCustomerDataBean : Serializable {
    /**
     * 编辑的客户基础信息
     */
    var info : CustomerInfo? = null

    /**
     * Lists of plain constant choices share MerchantGeneralConstantBean, while the other lists use
     * their own bean types.
     */
    var companyTypeData: List<MerchantGeneralConstantBean>? = null //类型

    var companyLevelData: List<MerchantGeneralConstantBean>? = null //客户等级

    var enterpriseStageTypeData: List<MerchantGeneralConstantBean>? = null //企业阶段

    var iconicCustomerTypeData: List<IconicCustomerBean>? = null //战略客户类型

    var industryCategoryData: List<AllIndustryCategoryBean>? = null // 行业分类

    var industryTagData: List<MerchantIndustryTagBean>? = null //行业标签

    var serviceAreaData: List<MerchantGeneralConstantBean>? = null //业务到访区域

    var maketStandingTypeData: List<MerchantGeneralConstantBean>? = null //上市公司类型

    var strategicEmergingData: List<MerchantGeneralConstantBean>? = null //战略新兴产业

    var intentionStageData: List<FollowUpParameterBean>? = null //意向阶段

    var clueResourceData: List<FollowUpParameterBean>? = null //线索来源

}
