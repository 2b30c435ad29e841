/*
 * Holds the Chinese display titles for the dashboard reports, each named after the matching
 * EngineBossConstant key plus _NAME; there are no titles for the talent reports.
 */
package com.galmera.cloud.merchants.global

object EngineBossNameConstant {
    //首页
    //首页default资源静态图值
    const val RESOURCE_SELLING_RATE_STATIC_NAME = "资源去化概览"
    //客户行业结构
    const val CLIENT_INDUSTRY_CONSTRUCTION_NAME = "客户产业结构分析"
    //租赁签约统计
    const val LEASE_SIGNED_STAT_NAME = "租赁签约统计"
    //销售签约统计
    const val SELL_SIGNED_STAT_NAME = "销售签约统计"
    //财务应收与回款统计
    const val FINANCE_RECEIVABLE_NAME = "财务应收与回款统计"
    //逾期欠款与账龄分析
    const val OVERDUE_DEBT_NAME = "逾期欠款与账龄分析"
    //租赁即将到期资源分析
    const val LEASE_EXPIRE_NAME = "租约即将到期资源分析"
    //年度到期合同与续租分析
    const val YEAR_EXPIRED_NAME = "年度到期合同与续租分析"
    //储客分析
    const val STOCKPILE_ANALYSE_NAME = "储客分析"
    //重点客户占比
    const val IMPORTANCE_CLIENT_NAME = "重点客户占比"
    //客户回访分析
    const val CLIENT_RETURN_NAME = "客户回访统计"

    /**
     * Matches CLIENT_FOLLOW in EngineBossConstant and ChartTypeConstant by name only; nothing in
     * this object links them.
     */
    const val CLIENT_FOLLOW_NAME = "客户跟进分析"

    const val CLIENT_RECYCLE_NAME = "客户回收分析"

    //客户来源渠道分析
    const val CLIENT_SOURCE_CHANNEL_ANALYSE_NAME = "客户来源渠道分析"
    //客户转化率分析
    const val CUSTOMER_TRANSFORM_NAME = "客户转化率分析"
}
