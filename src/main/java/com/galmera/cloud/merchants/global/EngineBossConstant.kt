/*
 * Holds the string keys that identify each dashboard report: a base key, a _SUBLIST key and, for
 * five customer reports, a _MAIN key. Most base constants share their names with integer codes in
 * ChartTypeConstant and with _NAME titles in EngineBossNameConstant. The talent keys at the end
 * have only a base key.
 */
package com.galmera.cloud.merchants.global

/**
 * <p>  
 *  @desc: boss数据接口参数及其他相关静态常量值
 * </p>
 *
 */
object EngineBossConstant {
    // 客户来源渠道分析
    const val CLIENT_SOURCE_CHANNEL_ANALYSE = "source_channel_analysis"
    /**
     * Every _SUBLIST value is its base key plus _sublist, e.g. source_channel_analysis becomes
     * source_channel_analysis_sublist.
     */
    const val CLIENT_SOURCE_CHANNEL_ANALYSE_SUBLIST = "source_channel_analysis_sublist"
    //首页
    //首页default资源静态图值
    const val RESOURCE_SELLING_RATE_STATIC = "resource_selling_rate_static"
    /**
     * Only STOCKPILE_ANALYSE, IMPORTANCE_CLIENT, CLIENT_RETURN, CLIENT_FOLLOW and CLIENT_RECYCLE
     * have a _MAIN key; this report has none.
     */
    const val RESOURCE_SELLING_RATE_STATIC_SUBLIST = "resource_selling_rate_static_sublist"
    //客户行业结构
    const val CLIENT_INDUSTRY_CONSTRUCTION = "industry_statistics"
    const val CLIENT_INDUSTRY_CONSTRUCTION_SUBLIST = "industry_statistics_sublist"
    //租赁签约统计
    const val LEASE_SIGNED_STAT = "trade_sign_statistics"
    const val LEASE_SIGNED_STAT_SUBLIST = "trade_sign_statistics_sublist"
    //销售签约统计
    const val SELL_SIGNED_STAT = "sales_sign_statistics"
    const val SELL_SIGNED_STAT_SUBLIST = "sales_sign_statistics_sublist"
    //财务应收与回款统计
    const val FINANCE_RECEIVABLE = "finance_bill_static"
    const val FINANCE_RECEIVABLE_SUBLIST = "finance_bill_static_sublist"
    //逾期欠款与账龄分析
    const val OVERDUE_DEBT = "finance_debt_static"
    const val OVERDUE_DEBT_SUBLIST = "finance_debt_static_sublist"
    //租赁即将到期资源分析
    const val LEASE_EXPIRE = "lease_expire_resource_statistic"
    const val LEASE_EXPIRE_SUBLIST = "lease_expire_resource_statistic_sublist"
    //客户转化率分析
    const val CUSTOMER_TRANSFORM = "customer_transform_rate_statistics"
    const val CUSTOMER_TRANSFORM_SUBLIST = "customer_transform_rate_statistics_sublist"
    //年度到期合同与续租分析
    const val YEAR_EXPIRED = "year_expired_relet_contract_statistic"
    const val YEAR_EXPIRED_SUBLIST = "year_expired_relet_contract_statistic_sublist"
    //客户储备分析（客户储备分析）
    const val STOCKPILE_ANALYSE = "customer_storage_analysis"
    /**
     * The _MAIN keys follow no single pattern: this one and CLIENT_RETURN_MAIN append
     * _project_page, IMPORTANCE_CLIENT_MAIN and CLIENT_FOLLOW_MAIN put project after web_, and
     * CLIENT_RECYCLE_MAIN appends _pro, so each must be written out rather than built from the
     * base key.
     */
    const val STOCKPILE_ANALYSE_MAIN = "customer_storage_analysis_project_page"
    const val STOCKPILE_ANALYSE_SUBLIST = "customer_storage_analysis_sublist"
    //重点客户占比
    const val IMPORTANCE_CLIENT = "web_key_customer_ratio"
    const val IMPORTANCE_CLIENT_MAIN = "web_project_key_customer_ratio"
    const val IMPORTANCE_CLIENT_SUBLIST = "web_key_customer_ratio_sublist"
    //客户回访统计（客户回访分析）
    const val CLIENT_RETURN = "customer_followUp_statics"
    const val CLIENT_RETURN_MAIN = "customer_followUp_statics_project_page"
    const val CLIENT_RETURN_SUBLIST = "customer_followUp_statics_sublist"
    //客户跟进分析
    const val CLIENT_FOLLOW = "web_customer_follow_up_analysis"
    const val CLIENT_FOLLOW_MAIN = "web_project_customer_follow_up_analysis"
    const val CLIENT_FOLLOW_SUBLIST = "web_customer_follow_up_analysis_sublist"
    //客户回收分析
    const val CLIENT_RECYCLE = "customer_recyle_anal"
    const val CLIENT_RECYCLE_MAIN = "customer_recyle_anal_pro"
    const val CLIENT_RECYCLE_SUBLIST = "customer_recyle_anal_sublist"
    //人才
    //人才静态
    const val TALENT_STATISTICS = "talent_statics"
    //性别
    const val GENDER_GENDER = "talent_sex_mix"
    //年龄层次
    const val AGE_DISTRIBUTION = "talent_age"
    //政治面貌
    const val POLITICS_FACE = "talent_political_outlook"
    //工作年限
    const val WORK_TERM = "talent_service_years"
    //人才标签
    const val TALENT_LABEL = "talent_tag"
    //孵化企业分类
    const val INCUBATED_ENTERPRISE = "incubated_enterprise_classification"
}
