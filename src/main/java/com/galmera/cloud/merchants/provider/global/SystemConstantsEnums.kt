/*
 * Pairs dictionary keys with the Chinese labels shown for them. The constants are grouped into
 * sections: customer info, order, demand, assistant and clue conversion. getDesByKey maps a key to
 * its label.
 */
package com.galmera.cloud.merchants.provider.global

/**
 * Both fields are var. Enum constants are single shared instances, so changing key or des at
 * runtime changes it for every user of that constant.
 */
enum class SystemConstantsEnums(var key: String, // key
                                     var des: String // 描述
) {

    /**************************** 客户信息模块 *************************************/
    //企业标签-行业分类
    INDUSTRY_CLASSIFICATION("CustomerInfo.industryClassification", "行业标签"),
    //企业标签-标志性客户类型
    INDUSTRY_TYPICAL_CUSTOMER_TYPE("CustomerInfo.typicalCustomerType", "标志性客户类型"),
    //联系人-国籍
    CONTACT_NATIONALITY("CustomerBusinessInfo.contactNationality", "国籍"),
    //联系人-职务
    CONTACT_POSITION("CustomerBusinessInfo.contactPosition", "职务"),
    //联系人-爱好
    CONTACT_HOBBY("CustomerBusinessInfo.contactHobby", "爱好"),
    //线索来源
    CUSTOMER_INFO_SOURCE_CHANNEL("CustomerInfo.sourceChannel", "线索来源"),
    //意向阶段
    CUSTOMER_INFO_INTENTIONAL_STAGE("CustomerInfo.intentionalStage", "意向阶段"),
    //发展阶段
    CUSTOMER_ENTERPRISE_SAGE("CustomerInfo.enterpriseStageType", "发展阶段"),
    //市场地位
    CUSTOMER_ENTERPRISE_MARKET_STATUS("CustomerInfo.maketStandingType", "市场地位"),
    //公司类别
    CUSTOMER_COMPANY_CATEGORY("CustomerInfo.companyType", "公司类别"),
    //公司级别
    CUSTOMER_COMPANY_LEVEL("CustomerInfo.companyLevel", "公司级别"),
    //业务覆盖区域
    CUSTOMER_BUSINESS_OVER_AREA("CustomerInfo.serviceArea", "业务覆盖区域"),
    //战略新兴
    CUSTOMER_STRATEGIC_EMERGING("CustomerInfo.strategicEmerging", "战略新兴"),
    //跟进方式
    CUSTOMER_FOLLOW_UP_TYPE("CustomerInfo.followUpType", "跟进方式"),
    //设备关注点
    CUSTOMERDEMAND_DEVICE_FOCUS_TYPE("CustomerDemand.deviceFocusType", "设备关注点"),
    //政策关注点
    CUSTOMERDEMAND_POLICY_FOCUS_TYPE("CustomerDemand.policyFocusType", "政策关注点"),
    //服务关注点
    CUSTOMERDEMAND_SERVICE_FOCUS_TYPE("CustomerDemand.serviceFocusType", "服务关注点"),
    //配套关注点
    CUSTOMERDEMAND_SUPPORT_FOCUS_TYPE("CustomerDemand.supportFocusType", "配套关注点"),
    //交通关注点
    CUSTOMERDEMAND_TRAFFIC_FOCUS_TYPE("CustomerDemand.trafficFocusType", "交通关注点"),

    /**************************** 客户信息模块 *************************************/

    /**************************** 订单模块 *************************************/
    COOPERATE_BUSINESS_ORDER_PAY_TYPE("CooperateBusinessOrder.payType", "付款方式"),
    /**************************** 订单模块 *************************************/

    /**************************** 需求模块 *************************************/
    CUSTOMERDEMAND_HOUSE_STYLE_TYPE("CustomerDemand.houseStyleType", "需求户型"),
    /**************************** 需求模块 *************************************/

    /**************************** 智能助手模块 *************************************/
    ASSISTANT_TENANCY_TERM("Assistant.tenancy", "租期"),
    ASSISTANT_PAY_PERIOD("Assistant.pay", "付款周期"),
    /**
     * These two entries share the label "账单尾差处理" but have different keys, so a key lookup still
     * tells them apart while a label alone cannot.
     */
    ASSISTANT_ACCOUNT_END("Assistant.account.des", "账单尾差处理"),
    ASSISTANT_ACCOUNT_END_PRECISION("Assistant.account.precision", "账单尾差处理"),
    /**************************** 智能助手模块 *************************************/
    //性别
    CLUE_TURN_CUSTOMER_GENDER("Clue.turn.customer.gender", "性别");

    companion object {
        /**
         * Scans the constants one by one in declaration order and returns the des of the first
         * whose key matches exactly, including case. For example, "Assistant.pay" returns "付款周期".
         */
        fun getDesByKey(key: String): String {
            // values() builds a new array on every call, so each lookup pays for that copy plus a
            // linear scan over all entries.
            for (mSystem in SystemConstantsEnums.values()) {
                if (key == mSystem.key) {
                    return mSystem.des
                }
            }
            // An unknown key gives an empty string, not null or an exception.
            return ""
        }
    }
}
